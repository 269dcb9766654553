package uniffi.heidi_wallet_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

/**
 * The element is decoded in full against each candidate type, and the first variant whose type
 * decodes without an exception is chosen.
 */
object CredentialProofsPolySerializer :
    JsonContentPolymorphicSerializer<CredentialProofs>(CredentialProofs::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CredentialProofs> {
        // Each variant counts as a match unless decoding the element with its serializer fails
        var isProof = true
        var isProofs = true
        try {
            // The serializer is nullable, so a JSON null also decodes here and selects Proof.
            Json.decodeFromJsonElement(KeyProofType.serializer().nullable, element)
        } catch (e: Exception) {
            isProof = false
        }

        try {
            Json.decodeFromJsonElement(KeyProofsType.serializer(), element)
        } catch (e: Exception) {
            isProofs = false
        }

        // Proof is tested first, so an element that decodes as both KeyProofType and KeyProofsType
        // becomes Proof.
        return when {
            isProof -> CredentialProofsProofSerializer
            isProofs -> CredentialProofsProofsSerializer
            else -> CredentialProofs.NoProof.serializer()
        }
    }
}
