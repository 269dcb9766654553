/*
 * Converts the error buffer of a failed Rust call into a CredentialException by delegating to
 * FfiConverterTypeCredentialError.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

public object CredentialExceptionErrorHandler : UniffiRustCallStatusErrorHandler<CredentialException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): CredentialException = FfiConverterTypeCredentialError.lift(errorBuf)
}
