/*
 * Converts device-bound tokens between the native Rust binding type and the wallet's Tokens model
 * field by field, so the two functions mirror each other.
 */
package ch.ubique.heidi.wallet.credentials.metadata

import ch.ubique.heidi.credentials.models.metadata.Tokens
import uniffi.heidi_wallet_rust.DeviceBoundTokens

/**
 * The native cNonce is kept as lastNonce.
 */
fun Tokens.Companion.fromNative(tokens: DeviceBoundTokens): Tokens {
	return Tokens(
		dpopKeyReference = tokens.dpopKeyReference,
		accessToken = tokens.accessToken,
		refreshToken = tokens.refreshToken,
		lastNonce = tokens.cNonce,
	)
}

/**
 * lastNonce goes back out as cNonce.
 */
fun Tokens.toNative(): DeviceBoundTokens {
	return DeviceBoundTokens(
		dpopKeyReference = this.dpopKeyReference,
		accessToken = this.accessToken,
		refreshToken = this.refreshToken,
		cNonce = this.lastNonce,
	)
}
