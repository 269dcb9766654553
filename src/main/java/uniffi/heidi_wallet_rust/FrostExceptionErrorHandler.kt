/*
 * Turns the error buffer of a failed Rust call into a `FrostException` by delegating to
 * `FfiConverterTypeFrostError.lift`.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

object FrostExceptionErrorHandler : UniffiRustCallStatusErrorHandler<FrostException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): FrostException = FfiConverterTypeFrostError.lift(errorBuf)
}
