/*
 * Encodes a nullable FrostBackup for the Rust buffer as a one-byte tag, 0 for null and 1 for
 * present. When present, the tag is followed by the FfiConverterTypeFrostBackup encoding.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeFrostBackup: FfiConverterRustBuffer<FrostBackup?> {
    override fun read(buf: ByteBuffer): FrostBackup? {
        // Any tag byte other than 0 counts as present, and reading continues right after the tag.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeFrostBackup.read(buf)
    }

    override fun allocationSize(value: FrostBackup?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeFrostBackup.allocationSize(value)
        }
    }

    override fun write(value: FrostBackup?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFrostBackup.write(value, buf)
        }
    }
}
