// Stand-in for the maker's credentials models (not available): where a credential's key is kept, as the
// wallet's credential UI model shows it.
package ch.ubique.heidi.credentials.models.metadata

enum class KeyStorage {
    FROST,
    CLOUD,
    HARDWARE,
    SOFTWARE,
    NONE,
}
