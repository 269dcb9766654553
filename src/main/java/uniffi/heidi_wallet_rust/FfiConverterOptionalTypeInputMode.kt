/*
 * Handles an optional InputMode as a one-byte flag plus, for non-null values, the encoding from
 * FfiConverterTypeInputMode.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeInputMode: FfiConverterRustBuffer<InputMode?> {
    override fun read(buf: ByteBuffer): InputMode? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeInputMode.read(buf)
    }

    override fun allocationSize(value: InputMode?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeInputMode.allocationSize(value)
        }
    }

    override fun write(value: InputMode?, buf: ByteBuffer) {
        if (value == null) {
            // Null is written as the single byte 0, which matches the 1 from allocationSize and
            // the null branch in read.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeInputMode.write(value, buf)
        }
    }
}
