/*
 * Serializes KeyAttestationMetadata as two string sequences, keyStorage then userAuthentication,
 * with no tags between them, so read and write must keep the same field order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterTypeKeyAttestationMetadata: FfiConverterRustBuffer<KeyAttestationMetadata> {
    override fun read(buf: ByteBuffer): KeyAttestationMetadata {
        // The constructor takes the sequences by position, so the first one read must be the one
        // write puts first.
        return KeyAttestationMetadata(
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The total is just the sum of the two sequence sizes, with no extra header.
     */
    override fun allocationSize(value: KeyAttestationMetadata) = (
            FfiConverterSequenceString.allocationSize(value.keyStorage)
            + FfiConverterSequenceString.allocationSize(value.userAuthentication)
    )

    override fun write(value: KeyAttestationMetadata, buf: ByteBuffer) {
        // Keep this order in step with read.
        FfiConverterSequenceString.write(value.keyStorage, buf)
        FfiConverterSequenceString.write(value.userAuthentication, buf)
    }
}
