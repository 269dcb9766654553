/*
 * Encodes an InputMode enum constant as a 4-byte Int equal to its ordinal plus one.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeInputMode: FfiConverterRustBuffer<InputMode> {
    override fun read(buf: ByteBuffer) = try {
        // Wire value 1 maps to index 0; a value of 0 or one above the constant count throws, and
        // is rethrown as RuntimeException.
        InputMode.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: InputMode) = 4UL

    override fun write(value: InputMode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
