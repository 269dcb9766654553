/*
 * Lets callers reset the controller through a no-argument function value.
 */
package ch.ubique.heidi.wallet.process.legacy.presentation

internal class ResetStateAfterSelection(private val controller: LegacyPresentationController) : () -> Unit {

    override fun invoke() {
        controller.resetState()
    }

}
