/*
 * Turns the error buffer of a failed native call into a NetworkException by delegating the
 * decoding to FfiConverterTypeNetworkError.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

object NetworkExceptionErrorHandler : UniffiRustCallStatusErrorHandler<NetworkException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): NetworkException = FfiConverterTypeNetworkError.lift(errorBuf)
}
