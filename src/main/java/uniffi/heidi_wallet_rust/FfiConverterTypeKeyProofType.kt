package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * @suppress
 */
public object FfiConverterTypeKeyProofType: FfiConverterRustBuffer<KeyProofType> {
    /**
     * Tag 1 is Jwt, 2 is Cwt and 3 is Attestation, and these must stay in step with write(). An
     * unknown tag throws, because the string after it can't be located.
     */
    override fun read(buf: ByteBuffer): KeyProofType = when(buf.getInt()) {
        1 -> KeyProofType.Jwt(
            FfiConverterString.read(buf),
        )
        2 -> KeyProofType.Cwt(
            FfiConverterString.read(buf),
        )
        3 -> KeyProofType.Attestation(
            FfiConverterString.read(buf),
        )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * Each variant takes a 4-byte tag plus its one string. For example, a string sized at 20 bytes
     * needs 24.
     */
    override fun allocationSize(value: KeyProofType) = when(value) {
        is KeyProofType.Jwt -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.jwt)
        )
        is KeyProofType.Cwt -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.cwt)
        )
        is KeyProofType.Attestation -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.attestation)
        )
    }

    /**
     * Each branch writes its tag and then its string. Changing a tag here without changing read()
     * would decode the wrong kind of proof.
     */
    override fun write(value: KeyProofType, buf: ByteBuffer) {
        when(value) {
            is KeyProofType.Jwt -> {
                buf.putInt(1)
                FfiConverterString.write(value.jwt, buf)
                Unit
            }
            is KeyProofType.Cwt -> {
                buf.putInt(2)
                FfiConverterString.write(value.cwt, buf)
                Unit
            }
            is KeyProofType.Attestation -> {
                buf.putInt(3)
                FfiConverterString.write(value.attestation, buf)
                Unit
            }
        }.let { /* this makes write() an expression instead of a statement, which ensures we've handled all variants */ }
    }
}
