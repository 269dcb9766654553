/*
 * A sealed error family, so callers can match exhaustively on CouldNotGetNonce or
 * UnknownException, each carrying only a message.
 */
package uniffi.heidi_wallet_rust

sealed class FrostHsmException(message: String): Exception(message) {
    class CouldNotGetNonce(message: String): FrostHsmException(message)
    
    class UnknownException(message: String): FrostHsmException(message)
    
}
