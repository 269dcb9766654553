/*
 * Error details whose display text falls back to the code when the message is absent.
 */
package ch.ubique.heidi.wallet.extensions

data class ErrorState(
    val message: String?,
    val code: String,
    val cause: Exception
) {
    fun getMessageOrCode(): String {
        return message ?: code
    }
}
