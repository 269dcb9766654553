/*
 * Encodes EncryptionAlgorithm as a four-byte tag equal to its ordinal plus one, and read subtracts
 * one to index values().
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeEncryptionAlgorithm: FfiConverterRustBuffer<EncryptionAlgorithm> {
    override fun read(buf: ByteBuffer) = try {
        EncryptionAlgorithm.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: EncryptionAlgorithm) = 4UL

    override fun write(value: EncryptionAlgorithm, buf: ByteBuffer) {
        // Reordering the enum constants changes every tag written here.
        buf.putInt(value.ordinal + 1)
    }
}
