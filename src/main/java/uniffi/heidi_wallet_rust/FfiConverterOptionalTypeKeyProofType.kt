/*
 * Encodes a nullable KeyProofType as a presence byte followed, when set, by
 * FfiConverterTypeKeyProofType's bytes; read, write and allocationSize share this layout.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeKeyProofType: FfiConverterRustBuffer<KeyProofType?> {
    override fun read(buf: ByteBuffer): KeyProofType? {
        // Only 0 yields null; a tag of 1, or any other nonzero byte, makes the inner converter
        // read the value that follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeKeyProofType.read(buf)
    }

    override fun allocationSize(value: KeyProofType?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeKeyProofType.allocationSize(value)
        }
    }

    override fun write(value: KeyProofType?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeKeyProofType.write(value, buf)
        }
    }
}
