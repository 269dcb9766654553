// Stand-in for the maker's credentials module (not available): an SD-JWT read from its compact form
// (issuer JWT, then "~"-separated disclosures). innerJwt.claims are the issuer JWT's payload claims with the
// disclosed claims put in place of their "_sd" digests (SHA-256); no signature is checked here.
package ch.ubique.heidi.credentials

import kotlinx.serialization.json.Json
import uniffi.heidi_util_rust.Value
import java.security.MessageDigest
import java.util.Base64

class SdJwt(val innerJwt: Jwt) {

    class Jwt(val claims: Map<String, Value>)

    companion object {
        private val claimsJson = Json { ignoreUnknownKeys = true }

        /** Null when the text is no compact SD-JWT with a JSON object payload. */
        fun parse(compact: String): SdJwt? = runCatching {
            val parts = compact.trim().split("~")
            val jwtParts = parts.first().split(".")
            if (jwtParts.size != 3) return null
            val payload = claimsJson.decodeFromString(Value.serializer(), base64UrlDecode(jwtParts[1]).decodeToString())
                as? Value.Object ?: return null
            val disclosures = parts.drop(1).filter { it.isNotEmpty() && !it.contains('.') }.associate { disclosure ->
                val digest = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(MessageDigest.getInstance("SHA-256").digest(disclosure.toByteArray(Charsets.US_ASCII)))
                digest to (claimsJson.decodeFromString(Value.serializer(), base64UrlDecode(disclosure).decodeToString()) as Value.Array).v1
            }
            SdJwt(Jwt(resolve(payload, disclosures).v1))
        }.getOrNull()

        private fun resolve(value: Value.Object, disclosures: Map<String, List<Value>>): Value.Object {
            val claims = linkedMapOf<String, Value>()
            value.v1.forEach { (key, claim) ->
                if (key != "_sd" && key != "_sd_alg") claims[key] = resolveValue(claim, disclosures)
            }
            (value.v1["_sd"] as? Value.Array)?.v1?.forEach { digest ->
                val disclosure = disclosures[(digest as? Value.String)?.v1] ?: return@forEach
                val name = (disclosure.getOrNull(1) as? Value.String)?.v1 ?: return@forEach
                claims[name] = resolveValue(disclosure[2], disclosures)
            }
            return Value.Object(claims)
        }

        private fun resolveValue(value: Value, disclosures: Map<String, List<Value>>): Value = when (value) {
            is Value.Object -> resolve(value, disclosures)
            is Value.Array -> Value.Array(value.v1.mapNotNull { element ->
                val digest = ((element as? Value.Object)?.v1?.get("...") as? Value.String)?.v1
                if (digest == null) resolveValue(element, disclosures)
                else disclosures[digest]?.getOrNull(1)?.let { resolveValue(it, disclosures) }
            })
            else -> value
        }

        private fun base64UrlDecode(text: String): ByteArray = Base64.getUrlDecoder().decode(text.trimEnd('='))
    }
}
