/*
 * Lists the three states a signature check can end in.
 */
package ch.ubique.heidi.wallet.credentials.signature

enum class SignatureValidationState { VALID, INVALID, EXPIRED }
