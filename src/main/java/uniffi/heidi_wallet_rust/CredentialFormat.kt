package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The Json form of each variant is its v1 string under the variant's name, for example
 * {"Mdoc":"abc"}, so decoding picks the variant by that name.
 */
@Serializable(with = CredentialFormatPolySerializer::class)
sealed class CredentialFormat  {
    
    @Serializable(with = CredentialFormatSdJwtSerializer::class)
    data class SdJwt(@JsonNames("v1")val v1: String) : CredentialFormat()
    
    
    @Serializable(with = CredentialFormatMdocSerializer::class)
    data class Mdoc(@JsonNames("v1")val v1: String) : CredentialFormat()
    
    
    @Serializable(with = CredentialFormatBbsTermWiseSerializer::class)
    data class BbsTermWise(@JsonNames("v1")val v1: String) : CredentialFormat()
    
    
    @Serializable(with = CredentialFormatW3cSerializer::class)
    data class W3c(@JsonNames("v1")val v1: String) : CredentialFormat()
    
    
    @Serializable(with = CredentialFormatOpenBadgeSerializer::class)
    data class OpenBadge(@JsonNames("v1")val v1: String) : CredentialFormat()
    
    

    
}
