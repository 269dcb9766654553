/*
 * Holds a list of credential request entries, read from either a "requests" or a "providers" key,
 * and pulls the request string out of each entry. getInnerRequest first tries to read an entry's
 * payload as a WrappedRequest and returns its request field. If that fails, it returns the payload
 * itself as a string.
 */
package ch.ubique.heidi.wallet.process.presentation.remote

import ch.ubique.heidi.util.extensions.asString
import ch.ubique.heidi.util.extensions.json as extensionJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.builtins.nullable
import uniffi.heidi_util_rust.Value
import uniffi.heidi_util_rust.ValuePolySerializer

@Serializable
data class DCRequests(@JsonNames("requests", "providers") val providers: List<DCProvider>) {
    @Serializable
    data class DCProvider(
        val request: String? = null,
        @Serializable(with = ValuePolySerializer::class)
        val data: Value? = null,
        val protocol: String?,
    ) {
        fun getInnerRequest(json: Json): String? {
            // The request field wins over data when both are set; with neither, the result is
            // null.
            val rawRequest: Any = request ?: data ?: return null
            val wrappedRequest = when (rawRequest) {
                is String -> runCatching {
                    // A parse failure becomes null, so plain non-JSON strings reach the raw
                    // fallback below.
                    json.decodeFromString(WrappedRequest.serializer(), rawRequest)
                }.getOrNull()
                is Value.String -> runCatching {
                    json.decodeFromString(WrappedRequest.serializer(), rawRequest.v1)
                }.getOrNull()
                is Value.Object -> {
                    try {
                        // Objects are decoded by round-tripping through a JsonElement with the
                        // extension Json, not the json parameter.
                        val jsonElem = extensionJson.encodeToJsonElement(Value.serializer(), rawRequest)
                        extensionJson.decodeFromJsonElement(WrappedRequest.serializer().nullable, jsonElem)
                    } catch (ex: Exception) {
                        null
                    }
                }
                else -> return null
            }
            wrappedRequest?.let { return it.request }
            // Not a wrapped request: use the raw value as the request itself
            return when (rawRequest) {
                is String -> rawRequest
                is Value -> rawRequest.asString()
                else -> null
            }
        }
    }
    @Serializable
    data class WrappedRequest(@JsonNames("client_id") val clientId: String? = null, val request: String)
}
