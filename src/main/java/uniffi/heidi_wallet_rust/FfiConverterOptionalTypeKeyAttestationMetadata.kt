/*
 * Wraps FfiConverterTypeKeyAttestationMetadata so that a KeyAttestationMetadata that may be null
 * can pass through a Rust buffer. Byte 0 marks absence and byte 1 marks presence, ahead of the
 * payload.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeKeyAttestationMetadata: FfiConverterRustBuffer<KeyAttestationMetadata?> {
    override fun read(buf: ByteBuffer): KeyAttestationMetadata? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeKeyAttestationMetadata.read(buf)
    }

    override fun allocationSize(value: KeyAttestationMetadata?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size must include the tag, or the buffer would be one byte short for write.
            return 1UL + FfiConverterTypeKeyAttestationMetadata.allocationSize(value)
        }
    }

    override fun write(value: KeyAttestationMetadata?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeKeyAttestationMetadata.write(value, buf)
        }
    }
}
