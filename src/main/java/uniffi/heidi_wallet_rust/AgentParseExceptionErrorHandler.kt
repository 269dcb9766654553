/*
 * Handler that lifts a Rust call's error buffer into an AgentParseException by delegating to
 * FfiConverterTypeAgentParseError.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

object AgentParseExceptionErrorHandler : UniffiRustCallStatusErrorHandler<AgentParseException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): AgentParseException {
        return FfiConverterTypeAgentParseError.lift(errorBuf)
    }
}
