/*
 * Turns the error buffer of a failed Rust call into the matching HsmException subclass.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

public object HsmExceptionErrorHandler: UniffiRustCallStatusErrorHandler<HsmException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): HsmException = FfiConverterTypeHsmError.lift(errorBuf)
}
