package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

/**
 * Turns the error buffer of a failed Rust call into a SigningException.
 */
object SigningExceptionErrorHandler : UniffiRustCallStatusErrorHandler<SigningException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): SigningException = FfiConverterTypeSigningError.lift(errorBuf)
}
