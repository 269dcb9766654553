/*
 * Links native call status to IssuerParseException: lift passes the error buffer to
 * FfiConverterTypeIssuerParseError, which builds the exception.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

object IssuerParseExceptionErrorHandler : UniffiRustCallStatusErrorHandler<IssuerParseException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): IssuerParseException = FfiConverterTypeIssuerParseError.lift(errorBuf)
}
