package uniffi.heidi_wallet_rust

import java.nio.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeCredentialType: FfiConverterRustBuffer<CredentialType> {
    override fun read_GLPrAM8(buf: ByteBuffer) = try {
        // The wire value is ordinal + 1, so 0 or a value above the count is out of range and
        // throws.
        CredentialType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize_I7RO_PI(value: CredentialType) = 4UL

    override fun write_wUAv7VE(value: CredentialType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
