package ch.ubique.heidi.wallet.credentials.mapping

import ch.ubique.heidi.visualization.oca.processing.ProcessedAttribute
import kotlinx.serialization.json.Json
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import uniffi.heidi_util_rust.Value

/**
 * Maps a credential without an OCA bundle: the document type is the title, and every claim that
 * is not one of the JWT's own (issuer, subject, audience, times, JWT id, key binding, type, status,
 * render) is an attribute, in the credential's order.
 */
class FallbackIdentityMapper {

    fun map(docType: String, claims: Map<String, Value>, json: Json): MappedIdentity {
        val attributes = claims.filterKeys { it !in TECHNICAL_CLAIMS }.map { (name, value) ->
            ProcessedAttribute(attributeName = name, label = null, value = value.displayText(json))
        }
        return MappedIdentity(title = docType, attributes = attributes, importance = emptyMap())
    }

    companion object {
        private val TECHNICAL_CLAIMS =
            setOf("iss", "sub", "aud", "iat", "nbf", "exp", "jti", "cnf", "vct", "status", "render")

        val koinModule = module {
            singleOf(::FallbackIdentityMapper)
        }
    }
}
