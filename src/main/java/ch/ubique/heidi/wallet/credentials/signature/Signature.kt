/*
 * Pairs an issuer string with the validation state of its signature.
 */
package ch.ubique.heidi.wallet.credentials.signature

data class Signature(val validationState: SignatureValidationState, val issuer: String)
