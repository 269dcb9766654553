// Stand-in for the maker's credentials models (not available): how a credential's key is held, stored by name.
package ch.ubique.heidi.credentials.models.metadata

enum class KeyMaterialType {
    FROST,
    CLOUD,
    HARDWARE,
    SOFTWARE,
    CLAIM_BASED,
    UNUSABLE,
}
