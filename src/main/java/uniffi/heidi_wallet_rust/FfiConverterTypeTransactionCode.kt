/*
 * Converts a TransactionCode to and from a byte buffer as three optional fields, inputMode, length
 * and description, in that order; read, write and allocationSize must keep this order or later
 * fields decode from the wrong bytes.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterTypeTransactionCode: FfiConverterRustBuffer<TransactionCode> {
    override fun read(buf: ByteBuffer): TransactionCode {
        // Each field goes through its own optional converter, so any of them may be absent.
        return TransactionCode(
            FfiConverterOptionalTypeInputMode.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: TransactionCode) = (
            FfiConverterOptionalTypeInputMode.allocationSize(value.inputMode) +
            FfiConverterOptionalULong.allocationSize(value.length) +
            FfiConverterOptionalString.allocationSize(value.description)
    )

    override fun write(value: TransactionCode, buf: ByteBuffer) {
            FfiConverterOptionalTypeInputMode.write(value.inputMode, buf)
            FfiConverterOptionalULong.write(value.length, buf)
            FfiConverterOptionalString.write(value.description, buf)
    }
}
