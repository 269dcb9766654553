/*
 * Serializes KeyProofMetadata as a string sequence of signing algorithms followed by an optional
 * KeyAttestationMetadata. Each field's encoding is handed to its own converter, and read and write
 * use the same order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterTypeKeyProofMetadata: FfiConverterRustBuffer<KeyProofMetadata> {
    override fun read(buf: ByteBuffer): KeyProofMetadata {
        // Arguments are read by position in write's order. An absent attestation is decoded by the
        // optional converter.
        return KeyProofMetadata(
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalTypeKeyAttestationMetadata.read(buf),
        )
    }

    /**
     * The size adds both parts, so the optional part counts its own presence encoding.
     */
    override fun allocationSize(value: KeyProofMetadata) = (
            FfiConverterSequenceString.allocationSize(value.proofSigningAlgValuesSupported)
            + FfiConverterOptionalTypeKeyAttestationMetadata.allocationSize(value.keyAttestationsRequired)
    )

    override fun write(value: KeyProofMetadata, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.proofSigningAlgValuesSupported, buf)
        // A null keyAttestationsRequired is written in the optional converter's absent form.
        FfiConverterOptionalTypeKeyAttestationMetadata.write(value.keyAttestationsRequired, buf)
    }
}
