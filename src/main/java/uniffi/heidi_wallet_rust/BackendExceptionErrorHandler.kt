/*
 * Lets the runtime's call-status handling turn a Rust error buffer into a BackendException,
 * delegating decoding to FfiConverterTypeBackendError.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

object BackendExceptionErrorHandler : UniffiRustCallStatusErrorHandler<BackendException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): BackendException = FfiConverterTypeBackendError.lift(errorBuf)
}
