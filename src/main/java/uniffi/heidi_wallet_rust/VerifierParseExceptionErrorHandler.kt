/*
 * Lets the Rust call-status handling raise VerifierParseException: lift decodes the error buffer
 * via FfiConverterTypeVerifierParseError.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

public object VerifierParseExceptionErrorHandler : UniffiRustCallStatusErrorHandler<VerifierParseException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): VerifierParseException = FfiConverterTypeVerifierParseError.lift(errorBuf)
}
