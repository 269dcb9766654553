package uniffi.heidi_wallet_rust

import java.nio.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeEncryptionAlgorithm: FfiConverterRustBuffer<EncryptionAlgorithm> {
    override fun read_GLPrAM8(buf: ByteBuffer) = try {
        // The wire value is ordinal + 1, so reordering enum constants changes what each number
        // means.
        EncryptionAlgorithm.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize_I7RO_PI(value: EncryptionAlgorithm) = 4UL

    override fun write_wUAv7VE(value: EncryptionAlgorithm, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
