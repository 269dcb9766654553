/*
 * Holds a list of equality proof strings for the presentation UI.
 */
package ch.ubique.heidi.wallet.credentials.presentation

data class ZkpUiModel(val equalityProofs: List<String>)
