package ch.ubique.heidi.wallet.credentials.presentation

/**
 * Level of assurance a verifier asks for.
 */
enum class LoA {
    Low,
    Medium,
    High,
}
