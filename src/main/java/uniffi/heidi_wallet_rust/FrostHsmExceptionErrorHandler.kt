/*
 * Turns the error buffer of a failed native call into a FrostHsmException by delegating to
 * FfiConverterTypeFrostHsmError.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

object FrostHsmExceptionErrorHandler : UniffiRustCallStatusErrorHandler<FrostHsmException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): FrostHsmException = FfiConverterTypeFrostHsmError.lift(errorBuf)
}
