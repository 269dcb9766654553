/*
 * Encodes CredentialType as a four-byte tag equal to its ordinal plus one, and decodes by indexing
 * values() with the tag minus one.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeCredentialType: FfiConverterRustBuffer<CredentialType> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 0 or above the constant count fails here.
        CredentialType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CredentialType) = 4UL

    override fun write(value: CredentialType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
