/*
 * Turns stored identities into UI models. For an issued identity, getIdentityUiModel checks the
 * cache, reads the first credential's SD-JWT claims, resolves an OCA bundle, maps it to a title
 * and attributes, asks the revocation check about every credential, and adds per-credential models
 * and the latest activity time. Deferred identities get only a localized title and their document
 * types.
 */
package ch.ubique.heidi.wallet.credentials

import ch.ubique.heidi.credentials.SdJwt
import ch.ubique.heidi.credentials.models.credential.CredentialModel
import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.identity.DeferredIdentity
import ch.ubique.heidi.credentials.models.identity.IdentityModel
import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType
import ch.ubique.heidi.credentials.models.metadata.KeyStorage
import ch.ubique.heidi.trust.revocation.RevocationCheck
import ch.ubique.heidi.util.extensions.asString
import ch.ubique.heidi.util.extensions.get
import ch.ubique.heidi.wallet.credentials.activity.ActivityRepository
import ch.ubique.heidi.wallet.credentials.credential.CredentialUiModel
import ch.ubique.heidi.wallet.credentials.format.sdjwt.getRenderMetadata
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import ch.ubique.heidi.wallet.credentials.mapping.FallbackIdentityMapper
import ch.ubique.heidi.wallet.credentials.mapping.MappedIdentity
import ch.ubique.heidi.wallet.credentials.mapping.OcaIdentityMapper
import ch.ubique.heidi.wallet.credentials.mapping.defaults.euidPidOverlay
import ch.ubique.heidi.wallet.credentials.metadata.getPublicKey
import ch.ubique.heidi.wallet.credentials.oca.OcaRepository
import ch.ubique.heidi.wallet.resources.StringResourceProvider
import kotlinx.serialization.json.Json
import org.koin.dsl.module
import uniffi.heidi_util_rust.Value
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the UI models of identities. Models of issued identities are cached by identity name, each
 * with what it was built from (the FROST blob, the credentials and their used flags), until
 * [pruneIdentityCache] drops the name.
 */
class ViewModelFactory(
    private val activityRepository: ActivityRepository,
    private val ocaRepository: OcaRepository,
    private val ocaIdentityMapper: OcaIdentityMapper,
    private val fallbackIdentityMapper: FallbackIdentityMapper,
    private val json: Json,
    private val stringResourceProvider: StringResourceProvider,
) {

    /**
     * The first of each pair holds the inputs the model was built from and is compared by
     * equality. When two builds of one name run at once, both run in full and the later put wins.
     */
    private val identityCache = ConcurrentHashMap<String, Pair<Any, IdentityUiModel>>()

    /**
     * The identity's UI model, or null when it holds no credential. Its attributes come from the
     * first credential: through its OCA bundle (its own, else the one its SD-JWT render claim
     * points to, else the PID card for a PID), otherwise through the fallback mapper. It is revoked
     * when the check reports any of its credentials' status list entries as set.
     */
    suspend fun getIdentityUiModel(identityModel: IdentityModel, revocationCheck: RevocationCheck?): IdentityUiModel? {
        // Only these values decide a hit. For example, blob "b" with [(7, false), (8, true)] hits
        // until credential 8's used flag changes, a credential is added, removed or reordered, or
        // the blob changes.
        val builtFrom = identityModel.frostBlob to identityModel.credentials.map { it.id to it.used }
        identityCache[identityModel.name]?.takeIf { it.first == builtFrom }?.let { return it.second }
        // An identity with no credentials yields null and leaves any cached entry under its name
        // untouched.
        val credential = identityModel.credentials.firstOrNull() ?: return null
        // Empty for credentials that are not SD-JWT, so either mapper then shows no attributes.
        val claims = credential.claims()

        // The render claim's url is resolved only when there is no stored bundle, and that lookup
        // may fetch over the network. When every step yields null for an identity that is not a
        // PID, the fallback mapper is used.
        val ocaBundle = credential.ocaBundle?.content
            ?: credential.sdJwt()?.getRenderMetadata()?.render?.oca?.let { ocaRepository.getOcaBundle(it)?.content }
            ?: if (identityModel.isPid) {
                // Looks at every credential of the identity, not only the first one that is
                // mapped.
                euidPidOverlay(isEmergencyPass = identityModel.credentials.any { it.keyMaterialType == KeyMaterialType.FROST })
            } else null
        val mapped: MappedIdentity = if (ocaBundle != null) {
            ocaIdentityMapper.map(ocaBundle, claims, json)
        } else {
            fallbackIdentityMapper.map(credential.docType, claims, json)
        }

        // False when no check is given, before any claim is read. Only credentials whose claims
        // hold status.status_list with a uri and a numeric idx are checked, and the scan stops at
        // the first one reported revoked.
        val isRevoked = revocationCheck != null && identityModel.credentials.any { model ->
            val statusList = (model.claims()["status"] as? Value.Object)?.get("status_list") as? Value.Object
            val url = statusList?.get("uri").asString()
            val index = (statusList?.get("idx") as? Value.Number)?.v1?.toLong()
            url != null && index != null && checkRevocation(revocationCheck, url, index)
        }

        // Values are cut to MAX_VALUE_LENGTH: a 150-character value becomes 97 characters plus
        // "...". lastActivityAt is the newest insertion time among the identity's activities, or
        // null when it has none.
        val uiModel = IdentityUiModel.IdentityUiCredentialModel(
            id = identityModel.id,
            name = identityModel.name,
            title = mapped.title,
            isPid = identityModel.isPid,
            attributes = mapped.attributes
                .sortedWith(ProcessedAttributeComparator(mapped.importance))
                .map { LocalizedKeyValue(it.attributeName, it.value.truncate(MAX_VALUE_LENGTH), it.label) },
            credentials = identityModel.credentials.map { it.toUiModel(identityModel.frostBlob) },
            isRevoked = isRevoked,
            lastActivityAt = activityRepository.getActivitiesForIdentity(identityModel.id).maxOfOrNull { it.inserted_at },
        )
        identityCache[identityModel.name] = builtFrom to uiModel
        return uiModel
    }

    /**
     * Never cached. Every deferred identity gets the same title, looked up by resource key.
     */
    suspend fun getIdentityUiModel(deferredIdentity: DeferredIdentity): IdentityUiModel =
        IdentityUiModel.IdentityUiDeferredModel(
            name = deferredIdentity.name,
            title = stringResourceProvider.getString(DEFERRED_IDENTITY_TITLE),
            docTypes = deferredIdentity.credentials.map { it.docType },
        )

    /**
     * Drops the entries whose names are not in the set, through the map's live key view. An empty
     * set clears the cache.
     */
    fun pruneIdentityCache(names: Set<String>) {
        identityCache.keys.retainAll(names)
    }

    private fun CredentialModel.sdJwt(): SdJwt? =
        if (credentialType == CredentialType.SdJwt) SdJwt.parse(payload) else null

    private fun CredentialModel.claims(): Map<String, Value> = sdJwt()?.innerJwt?.claims.orEmpty()

    /**
     * Key material CLAIM_BASED and UNUSABLE both map to no storage. iat and exp are read as epoch
     * seconds and turned into milliseconds, so 1700000000 becomes 1700000000000. The public key is
     * base64url without padding, and jsonPayload is null when the credential has no claims.
     */
    private fun CredentialModel.toUiModel(frostBlob: String?): CredentialUiModel {
        val claims = claims()
        return CredentialUiModel(
            id = id,
            type = credentialType,
            storage = when (keyMaterialType) {
                KeyMaterialType.FROST -> KeyStorage.FROST
                KeyMaterialType.CLOUD -> KeyStorage.CLOUD
                KeyMaterialType.HARDWARE -> KeyStorage.HARDWARE
                KeyMaterialType.SOFTWARE -> KeyStorage.SOFTWARE
                KeyMaterialType.CLAIM_BASED, KeyMaterialType.UNUSABLE -> KeyStorage.NONE
            },
            keyMaterialType = keyMaterialType,
            publicKey = metadata.keyMaterial?.getPublicKey(frostBlob)
                ?.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) },
            uuid = name,
            issuedAt = (claims["iat"] as? Value.Number)?.v1?.toLong()?.times(1000),
            expiresAt = (claims["exp"] as? Value.Number)?.v1?.toLong()?.times(1000),
            isUsed = used,
            jsonPayload = if (claims.isEmpty()) null else json.encodeToString(Value.serializer(), Value.Object(claims)),
            originalPayload = payload,
            signatureVerified = null,
        )
    }

    companion object {
        /**
         * The limit counts the "..." suffix, so shown values never exceed 100 characters.
         */
        private const val MAX_VALUE_LENGTH = 100
        private const val DEFERRED_IDENTITY_TITLE = "deferred_identity_name"

        val koinModule = module {
            single<ViewModelFactory>(definition = ViewModelFactoryKoinFactory())
        }
    }
}

/**
 * Output never exceeds maxLimit: 10 chars, limit 8 gives 5 chars plus "...".
 */
internal fun String.truncate(maxLimit: Int): String =
    if (this.length > maxLimit) this.take(maxLimit - 3) + "..." else this
