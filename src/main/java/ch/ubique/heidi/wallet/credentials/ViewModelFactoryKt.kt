package ch.ubique.heidi.wallet.credentials

/**
 * Output never exceeds maxLimit: 10 chars, limit 8 gives 5 chars plus "...".
 */
internal fun String.truncate(maxLimit: Int): String =
    if (this.length > maxLimit) this.take(maxLimit - 3) + "..." else this
