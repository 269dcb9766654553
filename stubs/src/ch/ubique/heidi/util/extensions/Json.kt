// Stand-in for the maker's util module (not available): the shared Json configuration.
package ch.ubique.heidi.util.extensions

import kotlinx.serialization.json.Json

val json: Json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}
