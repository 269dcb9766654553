/*
 * Events passed to a ProcessHandler; Continue is the only one.
 */
package ch.ubique.heidi.wallet.process

sealed interface ProcessEvent {
    data object Continue : ProcessEvent
}
