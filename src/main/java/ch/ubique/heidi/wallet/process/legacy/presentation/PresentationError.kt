/*
 * Lists the two entry failures a presentation can report: wrong passphrase or wrong PIN.
 */
package ch.ubique.heidi.wallet.process.legacy.presentation

enum class PresentationError {
    WRONG_PASSPHRASE_ENTERED,
    WRONG_PIN_ENTERED
}
