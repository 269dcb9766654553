package ch.ubique.heidi.wallet.credentials.mapping

import ch.ubique.heidi.visualization.oca.processing.ProcessedAttribute
import kotlinx.serialization.json.Json
import uniffi.heidi_util_rust.Value

/**
 * What a mapper reads from a credential for its identity: the title, the attributes and their
 * importance (a lower number is shown first; names missing from the map come last).
 */
data class MappedIdentity(
    val title: String,
    val attributes: List<ProcessedAttribute>,
    val importance: Map<String, Int?>,
)

/** A claim value as text: strings as they are, anything else as JSON. */
internal fun Value.displayText(json: Json): String =
    (this as? Value.String)?.v1 ?: json.encodeToString(Value.serializer(), this)
