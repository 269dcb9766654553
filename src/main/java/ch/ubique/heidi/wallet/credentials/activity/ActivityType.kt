package ch.ubique.heidi.wallet.credentials.activity

/**
 * What an activity row records: a credential that was issued or one that was presented.
 */
enum class ActivityType {
    ISSUANCE,
    PRESENTATION,
}
