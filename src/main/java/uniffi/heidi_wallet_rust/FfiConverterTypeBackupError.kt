/*
 * Converts BackupException variants to and from buffer bytes, each variant marked by an Int tag
 * from 1 to 6. read builds the variant that the tag names and fills its message from the string
 * that follows the tag. write and allocationSize handle only the tag, so the message text is not
 * written.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeBackupError : FfiConverterRustBuffer<BackupException> {
    override fun read(buf: ByteBuffer): BackupException {
        // An unknown tag, such as 0 or 7, throws RuntimeException before anything more is read.
        return when(buf.getInt()) {
            1 -> BackupException.CreatingSharedSecretFailed(FfiConverterString.read(buf))
            2 -> BackupException.DeriveKeyMaterialFailed(FfiConverterString.read(buf))
            3 -> BackupException.SplitFileFailed(FfiConverterString.read(buf))
            4 -> BackupException.SerializationFailed(FfiConverterString.read(buf))
            5 -> BackupException.EncryptionFailed(FfiConverterString.read(buf))
            6 -> BackupException.RestoreFailed(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: BackupException): ULong {
        // Every variant takes the same 4 bytes, the size of the Int tag that write puts.
        return 4UL
    }

    override fun write(value: BackupException, buf: ByteBuffer) {
        when(value) {
            is BackupException.CreatingSharedSecretFailed -> {
                buf.putInt(1)
                Unit
            }
            is BackupException.DeriveKeyMaterialFailed -> {
                buf.putInt(2)
                Unit
            }
            is BackupException.SplitFileFailed -> {
                buf.putInt(3)
                Unit
            }
            is BackupException.SerializationFailed -> {
                buf.putInt(4)
                Unit
            }
            is BackupException.EncryptionFailed -> {
                buf.putInt(5)
                Unit
            }
            is BackupException.RestoreFailed -> {
                buf.putInt(6)
                Unit
            }
        }
    }

}
