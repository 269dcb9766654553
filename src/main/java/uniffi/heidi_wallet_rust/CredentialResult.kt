/*
 * Models a credential result as one of two cases, an issued Credential or a Deferred value, each
 * wrapping its payload in the field v1.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The sealed parent is serialized by CredentialResultPolySerializer, and each case below names its
 * own serializer.
 */
@Serializable(with = CredentialResultPolySerializer::class)
sealed class CredentialResult {

    /**
     * Its serializer writes only the wrapped Credential, so no v1 key appears in the output.
     */
    @Serializable(with = CredentialResultCredentialTypeSerializer::class)
    data class CredentialType(
        @JsonNames("v1")
        val `v1`: Credential,
    ) : CredentialResult() {
        companion object
    }

    @Serializable(with = CredentialResultDeferredTypeSerializer::class)
    data class DeferredType(
        @JsonNames("v1")
        val `v1`: Deferred,
    ) : CredentialResult() {
        companion object
    }

    companion object
}
