/*
 * Serializes a CredentialOfferParameters record into a byte buffer and back by handing each field
 * to its own converter. Fields sit back to back with no tag or names, so read, write and
 * allocationSize must walk them in one fixed order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * @suppress
 */
public object FfiConverterTypeCredentialOfferParameters: FfiConverterRustBuffer<CredentialOfferParameters> {
    override fun read(buf: ByteBuffer): CredentialOfferParameters {
        // Positional arguments must follow the write order; each read advances buf past its field.
        return CredentialOfferParameters(
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalTypeGrants.read(buf),
        )
    }

    override fun allocationSize(value: CredentialOfferParameters): ULong = (
            FfiConverterString.allocationSize(value.`credentialIssuer`)
            + FfiConverterSequenceString.allocationSize(value.`credentialConfigurationIds`)
            + FfiConverterOptionalTypeGrants.allocationSize(value.`grants`)
    )

    override fun write(value: CredentialOfferParameters, buf: ByteBuffer) {
        FfiConverterString.write(value.`credentialIssuer`, buf)
        FfiConverterSequenceString.write(value.`credentialConfigurationIds`, buf)
        FfiConverterOptionalTypeGrants.write(value.`grants`, buf)
    }
}
