package ch.ubique.heidi.wallet.credentials.mapping

import ch.ubique.heidi.visualization.oca.processing.ProcessedAttribute
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import uniffi.heidi_util_rust.Value
import java.util.Locale

/**
 * Maps a credential to its identity through an OCA bundle:
 * `{"capture_base": {"attributes": {name: type}}, "overlays": [...]}` with the overlays
 * "spec/overlays/meta/1.0" (`language`, `name`: the title), "spec/overlays/label/1.0" (`language`,
 * `attribute_labels`) and ".../importance/..." (`attribute_importance`). Labels and title are taken
 * in the device language, else English, else the first given. Only attributes of the capture base
 * that the credential holds are shown.
 */
class OcaIdentityMapper {

    fun map(ocaBundle: String, claims: Map<String, Value>, json: Json): MappedIdentity {
        val bundle = json.parseToJsonElement(ocaBundle).jsonObject
        val attributeNames = bundle["capture_base"]?.jsonObject?.get("attributes")?.jsonObject?.keys.orEmpty()
        val overlays = bundle["overlays"]?.jsonArray?.map { it.jsonObject }.orEmpty()

        val meta = overlays.inLanguage("/meta/")
        val labels = overlays.inLanguage("/label/")?.get("attribute_labels")?.jsonObject
        val importance = overlays.firstOrNull { it.type().contains("/importance/") }
            ?.get("attribute_importance")?.jsonObject
            ?.mapValues { it.value.jsonPrimitive.intOrNull }
            .orEmpty()

        val attributes = attributeNames.mapNotNull { name ->
            val value = claims[name] ?: return@mapNotNull null
            ProcessedAttribute(
                attributeName = name,
                label = labels?.get(name)?.jsonPrimitive?.contentOrNull,
                value = value.displayText(json),
            )
        }
        return MappedIdentity(
            title = meta?.get("name")?.jsonPrimitive?.contentOrNull ?: "",
            attributes = attributes,
            importance = importance,
        )
    }

    private fun JsonObject.type(): String = get("type")?.jsonPrimitive?.contentOrNull.orEmpty()

    private fun List<JsonObject>.inLanguage(kind: String): JsonObject? {
        val ofKind = filter { it.type().contains(kind) }
        fun language(code: String) = ofKind.firstOrNull { it["language"]?.jsonPrimitive?.contentOrNull == code }
        return language(Locale.getDefault().language) ?: language("en") ?: ofKind.firstOrNull()
    }

    companion object {
        val koinModule = module {
            singleOf(::OcaIdentityMapper)
        }
    }
}
