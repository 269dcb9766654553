package uniffi.heidi_wallet_rust

/**
 * Sealed, so a when over these six variants is exhaustive without an else branch. Each variant
 * carries only a message string.
 */
sealed class BackupException(message: String): Exception(message) {
        // Each variant is a nested class
        // Flat enums carries a string error message, so no special implementation is necessary.
        class CreatingSharedSecretFailed(message: String) : BackupException(message)
        
        class DeriveKeyMaterialFailed(message: String) : BackupException(message)
        
        class SplitFileFailed(message: String) : BackupException(message)
        
        class SerializationFailed(message: String) : BackupException(message)
        
        class EncryptionFailed(message: String) : BackupException(message)
        
        class RestoreFailed(message: String) : BackupException(message)
}
