package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterTypeCredentialProofs: FfiConverterRustBuffer<CredentialProofs> {
    /**
     * Tag 3 is NoProof and carries no payload. Proof wraps an optional key proof, so a Proof with
     * no inner value stays distinct from NoProof on the wire.
     */
    override fun read(buf: ByteBuffer): CredentialProofs {
        return when(buf.getInt()) {
            1 -> CredentialProofs.Proof(
                FfiConverterOptionalTypeKeyProofType.read(buf),
                )
            2 -> CredentialProofs.Proofs(
                FfiConverterTypeKeyProofsType.read(buf),
                )
            3 -> CredentialProofs.NoProof
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each branch is the 4-byte tag plus its payload size. NoProof therefore takes 4 bytes in
     * total, and Proofs adds the size of its single value.
     */
    override fun allocationSize(value: CredentialProofs): ULong {
        return when(value) {
            is CredentialProofs.Proof -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterOptionalTypeKeyProofType.allocationSize(value.v1)
                )
            }
            is CredentialProofs.Proofs -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeKeyProofsType.allocationSize(value.v1)
                )
            }
            is CredentialProofs.NoProof -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
        }
    }

    /**
     * Tags must match read: 1 for Proof, 2 for Proofs, 3 for NoProof.
     */
    override fun write(value: CredentialProofs, buf: ByteBuffer) {
        when(value) {
            is CredentialProofs.Proof -> {
                buf.putInt(1)
                FfiConverterOptionalTypeKeyProofType.write(value.v1, buf)
                Unit
            }
            is CredentialProofs.Proofs -> {
                buf.putInt(2)
                FfiConverterTypeKeyProofsType.write(value.v1, buf)
                Unit
            }
            is CredentialProofs.NoProof -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }



}
