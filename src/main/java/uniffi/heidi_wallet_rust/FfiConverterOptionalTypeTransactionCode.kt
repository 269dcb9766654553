/*
 * Wraps the TransactionCode encoding in a one-byte presence flag so an absent code can be carried
 * in the buffer, and read, allocationSize and write all share this layout.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeTransactionCode: FfiConverterRustBuffer<TransactionCode?> {
    override fun read(buf: ByteBuffer): TransactionCode? {
        // A leading flag byte tells whether a value follows
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeTransactionCode.read(buf)
    }

    override fun allocationSize(value: TransactionCode?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTransactionCode.allocationSize(value)
        }
    }

    override fun write(value: TransactionCode?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The flag must come before the payload because read checks it before delegating to
            // the TransactionCode converter.
            buf.put(1)
            FfiConverterTypeTransactionCode.write(value, buf)
        }
    }
}
