/*
 * Turns the error buffer of a failed Rust call into a BackupException by handing it to
 * FfiConverterTypeBackupError.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

object BackupExceptionErrorHandler : UniffiRustCallStatusErrorHandler<BackupException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): BackupException = FfiConverterTypeBackupError.lift(errorBuf)
}
