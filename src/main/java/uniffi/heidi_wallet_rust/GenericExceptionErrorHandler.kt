/*
 * Turns a returned error buffer into a GenericException by handing it to
 * FfiConverterTypeGenericError.lift.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

object GenericExceptionErrorHandler : UniffiRustCallStatusErrorHandler<GenericException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): GenericException = FfiConverterTypeGenericError.lift(errorBuf)
}
