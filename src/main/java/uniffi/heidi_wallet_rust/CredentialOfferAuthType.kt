/*
 * Models a credential offer's auth type as a sealed class with three field-less cases and a
 * TransactionCode case; JSON decoding goes through the poly serializer, which picks
 * TransactionCode for any object containing "numeric" and otherwise hands off to the name
 * serializer.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonNames

@Serializable(with = CredentialOfferAuthTypePolySerializer::class)
public sealed class CredentialOfferAuthType{

    @Serializable(with = CredentialOfferAuthTypeNameSerializer::class)
    object PreAuthorized: CredentialOfferAuthType()

    @Serializable(with = CredentialOfferAuthTypeNameSerializer::class)
    object Authorization: CredentialOfferAuthType()

    @Serializable(with = CredentialOfferAuthTypeNameSerializer::class)
    object Presentation: CredentialOfferAuthType()

    /**
     * length and description default to null when absent.
     */
    @Serializable
    data class TransactionCode(
        @JsonNames("numeric")
        @SerialName("numeric")
        val numeric: Boolean,
        @JsonNames("length")
        @SerialName("length")
        val length: kotlin.ULong? = null,
        @JsonNames("description")
        @SerialName("description")
        val description: kotlin.String? = null
    ) : CredentialOfferAuthType()
        


}
