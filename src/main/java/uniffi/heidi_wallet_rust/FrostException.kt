/*
 * Defines the closed set of Frost errors. Each kind is a subclass that carries only a message.
 */
package uniffi.heidi_wallet_rust

/**
 * Sealed, so a `when` expression over `FrostException` that covers all nine subclasses needs no
 * else branch.
 */
sealed class FrostException(message: String) : Exception(message) {
    class TooFewSigners(message: String) : FrostException(message)
    class SignatureInvalid(message: String) : FrostException(message)
    class InvalidPublicKey(message: String) : FrostException(message)
    class FrostInitializationFailed(message: String) : FrostException(message)
    class FrostSigningFailed(message: String) : FrostException(message)
    class BipFailed(message: String) : FrostException(message)
    class AesFailed(message: String) : FrostException(message)
    class FrostHsm(message: String) : FrostException(message)
    class InvalidPassphrase(message: String) : FrostException(message)
}
