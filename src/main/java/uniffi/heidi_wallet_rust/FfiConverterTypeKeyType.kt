/*
 * Encodes a KeyType as a 4-byte int holding its ordinal plus one, and decodes it back, failing on
 * any out-of-range int.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeKeyType: FfiConverterRustBuffer<KeyType> {
    override fun read(buf: ByteBuffer) = try {
        // An incoming 0 gives index -1, which throws and is rethrown as a RuntimeException.
        KeyType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: KeyType) = 4UL

    override fun write(value: KeyType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
