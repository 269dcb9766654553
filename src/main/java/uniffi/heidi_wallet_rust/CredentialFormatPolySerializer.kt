package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

/**
 * Chooses a variant serializer by looking at the JSON element itself, since the encoded form
 * carries no discriminator.
 */
object CredentialFormatPolySerializer : JsonContentPolymorphicSerializer<CredentialFormat>(CredentialFormat::class) {
    // Tries each variant's payload in order; the first variant that decodes is chosen.
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CredentialFormat> {
        // Each flag starts true and is cleared only when its trial decode throws.
        var isSdJwt = true
        var isMdoc = true
        var isBbsTermWise = true
        var isW3c = true
        var isOpenBadge = true
        // Each trial uses the default Json instance, so settings of the caller's Json are not
        // applied here.
        try {
            Json.decodeFromJsonElement(CredentialFormatSdJwtSerializer, element)
        } catch (e: Exception) {
            isSdJwt = false
        }
        
        try {
            Json.decodeFromJsonElement(CredentialFormatMdocSerializer, element)
        } catch (e: Exception) {
            isMdoc = false
        }
        
        try {
            Json.decodeFromJsonElement(CredentialFormatBbsTermWiseSerializer, element)
        } catch (e: Exception) {
            isBbsTermWise = false
        }
        
        try {
            Json.decodeFromJsonElement(CredentialFormatW3cSerializer, element)
        } catch (e: Exception) {
            isW3c = false
        }
        
        try {
            Json.decodeFromJsonElement(CredentialFormatOpenBadgeSerializer, element)
        } catch (e: Exception) {
            isOpenBadge = false
        }
        
        // Each trial decodes only an object holding its own variant's name, so this order decides
        // only for an object holding several names.
        return when {
            
            isSdJwt -> 
            CredentialFormatSdJwtSerializer
            
            isMdoc -> 
            CredentialFormatMdocSerializer
            
            isBbsTermWise -> 
            CredentialFormatBbsTermWiseSerializer
            
            isW3c -> 
            CredentialFormatW3cSerializer
            
            // An element holding no variant's name, such as a bare string or a number, clears every
            // flag and ends in the IllegalArgumentException below.
            isOpenBadge -> 
            CredentialFormatOpenBadgeSerializer
            
            else -> throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
