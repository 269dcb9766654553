package uniffi.heidi_wallet_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

/**
 * Runs a callback method for Rust: its result goes through writeReturn; any exception becomes an
 * unexpected-error status carrying the exception's text, so nothing is thrown across the boundary.
 */
internal inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatusStruct.ByReference,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        callStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR.toByte()
        callStatus.errorBuf = FfiConverterString.lower(e.toString())
    }
}

/**
 * As uniffiTraitInterfaceCall, but an exception of the declared error type E is lowered with
 * lowerError and reported as a typed error.
 */
internal inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatusStruct.ByReference,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBufferStruct.ByValue,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        if (e is E) {
            callStatus.code = UNIFFI_CALLBACK_ERROR.toByte()
            callStatus.errorBuf = lowerError(e)
        } else {
            callStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR.toByte()
            callStatus.errorBuf = FfiConverterString.lower(e.toString())
        }
    }
}
