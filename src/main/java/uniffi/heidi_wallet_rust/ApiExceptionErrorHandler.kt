/*
 * Lifts the error buffer of a failed Rust call into an ApiException through the ApiError
 * converter.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

internal object ApiExceptionErrorHandler : UniffiRustCallStatusErrorHandler<ApiException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): ApiException = FfiConverterTypeApiError.lift(errorBuf)
}
