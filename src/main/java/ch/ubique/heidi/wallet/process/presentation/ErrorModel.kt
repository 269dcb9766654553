/*
 * An error message with an optional code and cause, both null by default.
 */
package ch.ubique.heidi.wallet.process.presentation

data class ErrorModel(
    val message: String,
    val code: String? = null,
    val cause: Exception? = null
)
