/*
 * Converts stored wallet entities and Rust credentials into model types, decoding each entity's
 * metadata string into CredentialMetadata first. Credential conversions return null when metadata
 * cannot be decoded rather than building a partial model. OCA bundles are not stored inline: the
 * caller supplies a lookup function, called with the entity's bundle URL only when one is set.
 * Deferred credentials become placeholder CredentialModel instances.
 */
package ch.ubique.heidi.wallet.extensions

import ch.ubique.heidi.credentials.models.credential.CredentialMetadata
import ch.ubique.heidi.credentials.models.credential.CredentialModel
import ch.ubique.heidi.credentials.models.credential.CredentialSummaryModel
import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.issuer.IssuerModel
import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType
import ch.ubique.heidi.credentials.models.oca.OcaBundleModel
import ch.ubique.heidi.util.extensions.toBoolean
import ch.ubique.heidi.wallet.CredentialEntity
import ch.ubique.heidi.wallet.DeferredCredentialEntity
import ch.ubique.heidi.wallet.IssuerEntity
import ch.ubique.heidi.wallet.OcaBundleEntity
import kotlin.time.Clock
import uniffi.heidi_wallet_rust.VerifiableCredential

/**
 * Deferred entities decode their metadata as a list, unlike the single metadata decoded for stored
 * and verifiable credentials below.
 */
fun DeferredCredentialEntity.decodeMetadata() = CredentialMetadata.fromStringToList(metadata)

fun CredentialEntity.decodeMetadata(): CredentialMetadata? {
    return CredentialMetadata.fromString(metadata)
}

fun VerifiableCredential.decodeMetadata(): CredentialMetadata? {
    return CredentialMetadata.fromString(this.metadata)
}

fun IssuerEntity.toModel(): IssuerModel {
    return IssuerModel(
        this.url,
        this.credential_issuer_metadata,
        this.authorization_server_metadata
    )
}

fun OcaBundleEntity.toModel(): OcaBundleModel {
    return OcaBundleModel(
        this.url,
        this.content,
        this.updated_at
    )
}

fun CredentialEntity.toModel(ocaBundleProvider: (String) -> OcaBundleModel?): CredentialModel? {
    val credentialMetadata = this.decodeMetadata()
    // A credential whose metadata fails to decode is dropped entirely, so callers mapping lists
    // should expect gaps.
    if(credentialMetadata == null) {
        return null
    }

    val ocaBundle: OcaBundleModel?
    if(this.fk_oca_bundle_url != null) {
        ocaBundle = ocaBundleProvider(this.fk_oca_bundle_url)
    } else {
        ocaBundle = null
    }

    return CredentialModel(
        this.id,
        this.fk_identity_id,
        this.name,
        credentialMetadata,
        this.key_material_type,
        this.credential_type,
        this.payload,
        this.doc_type,
        ocaBundle,
        this.used.toBoolean(),
        this.created_at
    )
}

/**
 * Same mapping as toModel, except the payload is kept only when includePayload is true and is null
 * otherwise.
 */
fun CredentialEntity.toSummaryModel(includePayload: Boolean, ocaBundleProvider: (String) -> OcaBundleModel?): CredentialSummaryModel? {
    val credentialMetadata = this.decodeMetadata()
    if(credentialMetadata == null) {
        return null
    }

    val payload: String?
    if(includePayload) {
        payload = this.payload
    } else {
        payload = null
    }

    val ocaBundle: OcaBundleModel?
    if(this.fk_oca_bundle_url != null) {
        ocaBundle = ocaBundleProvider(this.fk_oca_bundle_url)
    } else {
        ocaBundle = null
    }

    return CredentialSummaryModel(
        this.id,
        this.fk_identity_id,
        this.name,
        credentialMetadata,
        this.key_material_type,
        this.credential_type,
        payload,
        this.doc_type,
        ocaBundle,
        this.used.toBoolean(),
        this.created_at
    )
}

fun DeferredCredentialEntity.toModel(): CredentialModel? {
    val metadataList = this.decodeMetadata()
    if(metadataList == null) {
        return null
    }
    // An empty metadata list also yields null; when there are several entries, only the first is
    // used.
    val metadata = metadataList.firstOrNull() ?: return null

    // The transaction_id fills both the name and payload slots, and the key material is marked
    // UNUSABLE with an Unknown type.
    return CredentialModel(
        this.id,
        this.fk_identity_id,
        this.transaction_id,
        metadata,
        KeyMaterialType.UNUSABLE,
        CredentialType.Unknown,
        this.transaction_id,
        this.doc_type,
        null,
        false,
        Clock.System.now().toEpochMilliseconds()
    )
}
