package uniffi.heidi_wallet_rust

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import uniffi.heidi_util_rust.Value
import uniffi.heidi_util_rust.ValuePolySerializer
import java.util.Base64

/** Small helpers of the binding tests: base64url, JSON and Value, and unsigned JWTs as a verifier would send them. */
internal fun b64u(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
internal fun b64u(text: String): String = b64u(text.toByteArray())
internal fun unb64u(text: String): ByteArray = Base64.getUrlDecoder().decode(text)
internal fun json(text: String): JsonObject = Json.parseToJsonElement(text).jsonObject
internal fun value(json: String): Value = Json.decodeFromString(ValuePolySerializer, json)
internal fun jwt(header: String, payload: String): String = "${b64u(header)}.${b64u(payload)}.${b64u("signature")}"
internal fun jwtPayload(jwt: String): JsonObject = json(String(unb64u(jwt.split(".")[1])))
