package ch.ubique.heidi.wallet.credentials.mapping.defaults

/**
 * Picks the overlay card: the emergency pass card for PID-PP, the regular PID card otherwise.
 */
internal suspend fun euidPidOverlay(isEmergencyPass: Boolean): String =
    if (isEmergencyPass) EMERGENCY_PASS_CARD else PID_CARD
