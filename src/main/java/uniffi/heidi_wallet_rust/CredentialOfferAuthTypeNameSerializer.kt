/*
 * Converts CredentialOfferAuthType to and from a bare string holding its case name, for
 * kotlinx.serialization. serialize maps each of the three named cases to its name, and deserialize
 * maps the name back, so a round trip returns the same case. Any other case throws
 * RuntimeException on write, and any other string throws IllegalArgumentException on read.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Handles the cases of CredentialOfferAuthType that carry no fields, writing each as its name, for
 * example "Authorization", so that they stay apart.
 */
internal object CredentialOfferAuthTypeNameSerializer : KSerializer<CredentialOfferAuthType> {
    /**
     * A STRING primitive kind lets formats such as JSON write the value as one plain string rather
     * than as an object.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("CredentialOfferAuthTypeName", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CredentialOfferAuthType) {
        encoder.encodeString(when (value) {
            CredentialOfferAuthType.PreAuthorized -> "PreAuthorized"
            CredentialOfferAuthType.Authorization -> "Authorization"
            CredentialOfferAuthType.Presentation -> "Presentation"
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        })
    }

    override fun deserialize(decoder: Decoder): CredentialOfferAuthType = when (val name = decoder.decodeString()) {
        "PreAuthorized" -> CredentialOfferAuthType.PreAuthorized
        "Authorization" -> CredentialOfferAuthType.Authorization
        "Presentation" -> CredentialOfferAuthType.Presentation
        else -> throw IllegalArgumentException("Unsupported CredentialOfferAuthType: $name")
    }
}
