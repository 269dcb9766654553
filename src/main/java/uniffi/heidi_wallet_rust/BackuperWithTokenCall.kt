/*
 * Wraps the native with-token constructor of a backuper as a function taking a call status,
 * turning the Kotlin arguments into native form and returning the new pointer.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiRustCallStatusErrorHandler
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiCheckCallStatus

internal class BackuperWithTokenCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler<*>,
    private val accessToken: String,
    private val oidcSettings: OidcSettings,
    private val baseUrl: String,
    private val email: String,
): (UniffiRustCallStatusStruct.ByReference) -> Any {


override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
    // The argument order here must match the native constructor's parameters, since they are
    // passed by position. Swapping two strings would give each value to the wrong parameter.
    return UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_backuper_with_token(
        FfiConverterString.lower(accessToken),
        FfiConverterTypeOidcSettings.lower(oidcSettings),
        FfiConverterString.lower(baseUrl),
        FfiConverterString.lower(email),
        status
    )!!
 
.also {
                // Runs only after the non-null assertion passes, so errorHandler sees the status
                // only when a pointer came back.
                uniffiCheckCallStatus(errorHandler, status)
            }
        }
            
    }
