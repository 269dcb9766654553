/*
 * Wraps a native Rust issuance object behind a Kotlin handle and forwards each interface method
 * across the FFI boundary. Every method goes through callWithPointer, which raises a shared call
 * counter, hands Rust a cloned pointer and lowers the counter again afterwards. destroy removes
 * the owner's initial count, and whichever decrement reaches zero frees the native object through
 * the registered clean action. Suspend methods start a Rust future and let uniffiRustCallAsync
 * poll, complete, free or cancel it using the buffer or pointer function family that matches the
 * return type, then lift the result; blocking methods make one call and lift its result. Objects
 * come from the companion functions or from the constructor taking a raw pointer.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterUInt
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.uniffiRustCall
import uniffi.runtime.uniffiRustCallAsync
import uniffi.runtime.uniffiRustCallWithError

public open class Oid4VciIssuance: Disposable, Oid4VciIssuanceInterface {
    /**
     * Native handle owned by this wrapper. It is null only for objects built with the NoPointer
     * constructor, and there the `!!` in uniffiClonePointer throws before any Rust function is
     * reached.
     */
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes destroy remove the owner's count at most once, so repeated or racing destroy and close
     * calls cannot push the counter below the number of running calls.
     */
    private val wasDestroyed: AtomicBoolean = atomic(false)
    /**
     * Count of current users of the pointer: 1 for the owner plus one per call running inside
     * callWithPointer. Example: it starts at 1, a call begins (2), destroy runs (1), the call ends
     * (0), and only then is the native object freed.
     */
    private val callCounter: AtomicLong = atomic(1L)

    /**
     * Held only by close through synchronized_; destroy and callWithPointer rely on the atomics
     * instead.
     */
    private val lock = ReentrantLock()

    /**
     * Runs block while holding lock and returns its result; close is its only caller in this
     * class.
     */
    private fun <T> synchronized_(block: () -> T) = lock.withLock { block() }

    /**
     * Takes ownership of a pointer obtained from Rust and registers this wrapper with
     * UniffiLib.CLEANER together with an action that frees that pointer; cleanable.clean() is how
     * this class triggers that action.
     */
    public constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    public constructor(noPointer: NoPointer) {
        this.pointer = null
        // Here `pointer` resolves to the property just set to null, so the registered action holds
        // null and its run does nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Drops the owner's reference. With no call running the counter goes from 1 to 0 and the
     * native object is freed at once; with calls running, the last of them to finish frees it.
     * After that, callWithPointer sees 0 and throws IllegalStateException.
     */
    public override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call holds the counter; otherwise the finally block in
                // callWithPointer does the cleaning.
                this.cleanable.clean()
            }
        }
    }

    /**
     * Delegates to destroy, so closing and destroying release the native object the same way.
     */
    public override fun close() {
        synchronized_ { this.destroy() }
    }

    /**
     * The loop refuses to start a call once the counter is 0 and otherwise increments it with
     * compare-and-set, retrying if another thread changed it in between. The finally block
     * decrements even when block throws. For suspend methods block only starts the Rust future, so
     * the counter is held while the future is created, not while it is awaited.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // Zero means destroy has run and no call is left, so the native object has been freed
            // or is being freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Adding 1 to Long.MAX_VALUE would wrap to Long.MIN_VALUE, and the zero test on the
            // way down would then never fire.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The clone is taken only after the counter is raised, so the stored pointer cannot be
            // freed between the check and the clone.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // When destroy ran while this call was in progress, this decrement reaches zero
                // and frees the native object.
                this.cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Calls the Rust free function for the captured pointer; a null pointer, as from the
         * NoPointer constructor, is skipped, so no Rust call is made.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_oid4vciissuance(ptr, status)
                }
            }
        }
    }

    /**
     * Asks Rust for a second pointer to the same native object, which is what every method passes
     * across the boundary instead of the stored one. The outer `!!` throws if Rust returns null.
     */
    public fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_oid4vciissuance(pointer!!, status)
        }!!
    }

    /**
     * Lowers two required and two optional strings, starts the Rust future and waits on it with
     * the rust_buffer function family, because AuthorizationStep comes back in a RustBuffer that
     * the lift step decodes. An error result is turned into ApiException by
     * ApiExceptionErrorHandler.
     */
    @Throws(ApiException::class) override suspend fun `continueAuthorization`(`authSession`: kotlin.String, `scope`: kotlin.String, `authorizationChallengeEndpoint`: kotlin.String?, `presentationDuringIssuanceSession`: kotlin.String?): AuthorizationStep {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_continue_authorization(
                    _pointer,
                    FfiConverterString.lower(`authSession`),
                    FfiConverterString.lower(`scope`),
                    FfiConverterOptionalString.lower(`authorizationChallengeEndpoint`),
                    FfiConverterOptionalString.lower(`presentationDuringIssuanceSession`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterTypeAuthorizationStep.lift(it) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Returns IssuedCredentials through the pointer function family, since the result arrives as
     * an object handle; the `it!!` in the lift step throws if the future completes with null.
     * Nullable lists go through the optional-sequence converter, so null and an empty list reach
     * Rust as different values.
     */
    @Throws(ApiException::class) override suspend fun `finalizeIssuance`(`code`: kotlin.String?, `txCode`: kotlin.String?, `numCredentialsPerType`: kotlin.UInt, `signerFactory`: SignerFactory, `dpopSigningAlgValuesSupported`: List<kotlin.String>?, `tokenEndpoint`: kotlin.String?, `isForPreAuthorizedCode`: kotlin.Boolean, `allowAnonymousRequest`: kotlin.Boolean): IssuedCredentials {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_finalize_issuance(
                    _pointer,
                    FfiConverterOptionalString.lower(`code`),
                    FfiConverterOptionalString.lower(`txCode`),
                    FfiConverterUInt.lower(`numCredentialsPerType`),
                    FfiConverterTypeSignerFactory.lower(`signerFactory`),
                    FfiConverterOptionalSequenceString.lower(`dpopSigningAlgValuesSupported`),
                    FfiConverterOptionalString.lower(`tokenEndpoint`),
                    FfiConverterBoolean.lower(`isForPreAuthorizedCode`),
                    FfiConverterBoolean.lower(`allowAnonymousRequest`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_pointer(future) },
            // lift function
            { FfiConverterTypeIssuedCredentials.lift(it!!) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Same path as getCredentialWithDpop, with a BatchSigner lowered as an extra argument between
     * subjects and isForPreAuthorizedCode; the result is an IssuedCredentials handle read through
     * the pointer family.
     */
    @Throws(ApiException::class) override suspend fun `getBatchCredentialsWithDpop`(`deviceBoundTokens`: DeviceBoundTokens, `credentialType`: CredentialType, `subjects`: List<SecureSubject>, `batchSubject`: BatchSigner, `isForPreAuthorizedCode`: kotlin.Boolean): IssuedCredentials {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_batch_credentials_with_dpop(
                    _pointer,
                    FfiConverterTypeDeviceBoundTokens.lower(`deviceBoundTokens`),
                    FfiConverterTypeCredentialType.lower(`credentialType`),
                    FfiConverterSequenceTypeSecureSubject.lower(`subjects`),
                    FfiConverterTypeBatchSigner.lower(`batchSubject`),
                    FfiConverterBoolean.lower(`isForPreAuthorizedCode`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_pointer(future) },
            // lift function
            { FfiConverterTypeIssuedCredentials.lift(it!!) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Takes the offer as a single string and reads the CredentialOfferAuthType result from a
     * RustBuffer, so it uses the rust_buffer poll, complete, free and cancel functions.
     */
    @Throws(ApiException::class) override suspend fun `getCredentialOfferAuthType`(`offer`: kotlin.String): CredentialOfferAuthType {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_credential_offer_auth_type(
                    _pointer,
                    FfiConverterString.lower(`offer`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterTypeCredentialOfferAuthType.lift(it) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Same flow as getCredentialOfferAuthType but calls the native function that takes credOffer;
     * only the function called and the argument differ.
     */
    @Throws(ApiException::class) override suspend fun `getCredentialOfferAuthTypeWithCredentialOfferJson`(`credOffer`: kotlin.String): CredentialOfferAuthType {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_credential_offer_auth_type_with_credential_offer_json(
                    _pointer,
                    FfiConverterString.lower(`credOffer`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterTypeCredentialOfferAuthType.lift(it) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Lowers the tokens, credential type, the whole subjects list and the flag, then waits on a
     * pointer-returning future and lifts it into IssuedCredentials.
     */
    @Throws(ApiException::class) override suspend fun `getCredentialWithDpop`(`deviceBoundTokens`: DeviceBoundTokens, `credentialType`: CredentialType, `subjects`: List<SecureSubject>, `isForPreAuthorizedCode`: kotlin.Boolean): IssuedCredentials {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_credential_with_dpop(
                    _pointer,
                    FfiConverterTypeDeviceBoundTokens.lower(`deviceBoundTokens`),
                    FfiConverterTypeCredentialType.lower(`credentialType`),
                    FfiConverterSequenceTypeSecureSubject.lower(`subjects`),
                    FfiConverterBoolean.lower(`isForPreAuthorizedCode`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_pointer(future) },
            // lift function
            { FfiConverterTypeIssuedCredentials.lift(it!!) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Blocking call on the caller's thread: inside callWithPointer, `it` is the cloned pointer,
     * and the counter is released before the returned buffer is lifted into a String, since
     * lifting needs no native object.
     */
    @Throws(ApiException::class) override fun `getIssuerUrl`(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(ApiExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_issuer_url(it, _status)
}
    }
    )
    }
    
    
    /**
     * Same blocking pattern as getIssuerUrl, lifting the returned buffer into OidcMetadata after
     * the counter has been released.
     */
    @Throws(ApiException::class) override fun `getOidcMetadata`(): OidcMetadata {
            return FfiConverterTypeOidcMetadata.lift(
    callWithPointer {
    uniffiRustCallWithError(ApiExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_oidc_metadata(it, _status)
}
    }
    )
    }
    
    
    /**
     * Lowers eight arguments in a fixed order; FFI arguments are positional, so this order must
     * match the native function's parameters. Optional endpoints, lists and the Hsm value each go
     * through optional converters, so null is passed as an absent value rather than an empty one.
     */
    @Throws(ApiException::class) override suspend fun `initializeIssuance`(`offer`: kotlin.String, `codeChallengeMethodsSupported`: List<kotlin.String>?, `firstPartyUsage`: kotlin.Boolean, `pushedAuthorizationRequestEndpoint`: kotlin.String?, `authorizationEndpoint`: kotlin.String?, `authorizationChallengeEndpoint`: kotlin.String?, `withHsmWalletAttestation`: Hsm?, `tokenEndpointAuthMethodsSupported`: List<kotlin.String>?): AuthorizationStep {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_initialize_issuance(
                    _pointer,
                    FfiConverterString.lower(`offer`),
                    FfiConverterOptionalSequenceString.lower(`codeChallengeMethodsSupported`),
                    FfiConverterBoolean.lower(`firstPartyUsage`),
                    FfiConverterOptionalString.lower(`pushedAuthorizationRequestEndpoint`),
                    FfiConverterOptionalString.lower(`authorizationEndpoint`),
                    FfiConverterOptionalString.lower(`authorizationChallengeEndpoint`),
                    FfiConverterOptionalTypeHsm.lower(`withHsmWalletAttestation`),
                    FfiConverterOptionalSequenceString.lower(`tokenEndpointAuthMethodsSupported`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterTypeAuthorizationStep.lift(it) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Identical to initializeIssuance apart from the native function called and the first
     * argument, credOffer; the result is likewise an AuthorizationStep read from a RustBuffer.
     */
    @Throws(ApiException::class) override suspend fun `initializeIssuanceWithCredentialOfferJson`(`credOffer`: kotlin.String, `codeChallengeMethodsSupported`: List<kotlin.String>?, `firstPartyUsage`: kotlin.Boolean, `pushedAuthorizationRequestEndpoint`: kotlin.String?, `authorizationEndpoint`: kotlin.String?, `authorizationChallengeEndpoint`: kotlin.String?, `withHsmWalletAttestation`: Hsm?, `tokenEndpointAuthMethodsSupported`: List<kotlin.String>?): AuthorizationStep {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_initialize_issuance_with_credential_offer_json(
                    _pointer,
                    FfiConverterString.lower(`credOffer`),
                    FfiConverterOptionalSequenceString.lower(`codeChallengeMethodsSupported`),
                    FfiConverterBoolean.lower(`firstPartyUsage`),
                    FfiConverterOptionalString.lower(`pushedAuthorizationRequestEndpoint`),
                    FfiConverterOptionalString.lower(`authorizationEndpoint`),
                    FfiConverterOptionalString.lower(`authorizationChallengeEndpoint`),
                    FfiConverterOptionalTypeHsm.lower(`withHsmWalletAttestation`),
                    FfiConverterOptionalSequenceString.lower(`tokenEndpointAuthMethodsSupported`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterTypeAuthorizationStep.lift(it) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Sends the tokens together with transactionId and waits on a pointer-returning future, whose
     * non-null result is lifted into IssuedCredentials.
     */
    @Throws(ApiException::class) override suspend fun `pollDeferredCredentials`(`deviceBoundTokens`: DeviceBoundTokens, `transactionId`: kotlin.String): IssuedCredentials {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_poll_deferred_credentials(
                    _pointer,
                    FfiConverterTypeDeviceBoundTokens.lower(`deviceBoundTokens`),
                    FfiConverterString.lower(`transactionId`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_pointer(future) },
            // lift function
            { FfiConverterTypeIssuedCredentials.lift(it!!) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Returns a new DeviceBoundTokens value decoded from a RustBuffer; the optional endpoint, both
     * optional lists and the optional HsmSupportObject are lowered with their optional converters
     * in parameter order.
     */
    @Throws(ApiException::class) override suspend fun `refreshToken`(`tokens`: DeviceBoundTokens, `tokenEndpoint`: kotlin.String?, `tokenEndpointAuthMethodsSupported`: List<kotlin.String>?, `dpopSigningAlgValuesSupported`: List<kotlin.String>?, `withHsmWalletAttestation`: HsmSupportObject?): DeviceBoundTokens {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_refresh_token(
                    _pointer,
                    FfiConverterTypeDeviceBoundTokens.lower(`tokens`),
                    FfiConverterOptionalString.lower(`tokenEndpoint`),
                    FfiConverterOptionalSequenceString.lower(`tokenEndpointAuthMethodsSupported`),
                    FfiConverterOptionalSequenceString.lower(`dpopSigningAlgValuesSupported`),
                    FfiConverterOptionalTypeHsmSupportObject.lower(`withHsmWalletAttestation`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterTypeDeviceBoundTokens.lift(it) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Result is a plain String read from a RustBuffer, so it uses the rust_buffer function family
     * and FfiConverterString for lifting.
     */
    @Throws(ApiException::class) override suspend fun `sendFrostPar`(`offer`: kotlin.String, `pushedAuthorizationRequestEndpoint`: kotlin.String?, `codeChallengeMethodsSupported`: List<kotlin.String>?, `withWalletAttestation`: FrostHsm?): kotlin.String {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_send_frost_par(
                    _pointer,
                    FfiConverterString.lower(`offer`),
                    FfiConverterOptionalString.lower(`pushedAuthorizationRequestEndpoint`),
                    FfiConverterOptionalSequenceString.lower(`codeChallengeMethodsSupported`),
                    FfiConverterOptionalTypeFrostHsm.lower(`withWalletAttestation`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Lowers the tokens, the unsigned credential count, the optional algorithm list, the signer
     * factory and the flag, and returns IssuedCredentials through the pointer family; a null
     * completion makes `it!!` throw.
     */
    @Throws(ApiException::class) override suspend fun `supplementIssuance`(`tokens`: DeviceBoundTokens, `numCredentialsPerType`: kotlin.UInt, `dpopSigningAlgValuesSupported`: List<kotlin.String>?, `signerFactory`: SignerFactory, `isForPreAuthorizedCode`: kotlin.Boolean): IssuedCredentials {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_supplement_issuance(
                    _pointer,
                    FfiConverterTypeDeviceBoundTokens.lower(`tokens`),
                    FfiConverterUInt.lower(`numCredentialsPerType`),
                    FfiConverterOptionalSequenceString.lower(`dpopSigningAlgValuesSupported`),
                    FfiConverterTypeSignerFactory.lower(`signerFactory`),
                    FfiConverterBoolean.lower(`isForPreAuthorizedCode`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_pointer(future) },
            // lift function
            { FfiConverterTypeIssuedCredentials.lift(it!!) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Sends finishUrl and an optional tokenEndpoint and decodes the resulting DeviceBoundTokens
     * from a RustBuffer.
     */
    @Throws(ApiException::class) override suspend fun `tokenRequestWithDpop`(`finishUrl`: kotlin.String, `tokenEndpoint`: kotlin.String?): DeviceBoundTokens {
        return uniffiRustCallAsync(
            callWithPointer {
                _pointer ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_token_request_with_dpop(
                    _pointer,
                    FfiConverterString.lower(`finishUrl`),
                    FfiConverterOptionalString.lower(`tokenEndpoint`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterTypeDeviceBoundTokens.lift(it) },
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    /**
     * Blocking and returns Unit. DpopAuth is lowered inside the callWithPointer block, so lowering
     * only happens after the counter check has passed; an error status surfaces as ApiException.
     */
    @Throws(ApiException::class) override fun `updateDpop`(`dpopAuth`: DpopAuth) {
        callWithPointer {
    uniffiRustCallWithError(ApiExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_update_dpop(it, FfiConverterTypeDpopAuth.lower(`dpopAuth`),  _status)
}
    }
    }
    


    /**
     * Factory functions that build a new wrapper from the handle a Rust constructor returns.
     */
    public companion object {
        /**
         * Error status from the native constructor is mapped to ApiException; the `!!` throws if
         * Rust returns a null handle, and the handle is then lifted through
         * FfiConverterTypeOID4VciIssuance.
         */
        @Throws(ApiException::class)
        public fun `fromMetadata`(`oidcMetadata`: OidcMetadata, `walletBackend`: WalletBackend, `authKey`: NativeSigner): Oid4VciIssuance {
            return FfiConverterTypeOID4VciIssuance.lift(uniffiRustCallWithError(ApiExceptionErrorHandler) {
    _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_oid4vciissuance_from_metadata(FfiConverterTypeOidcMetadata.lower(`oidcMetadata`),FfiConverterTypeWalletBackend.lower(`walletBackend`),FfiConverterTypeNativeSigner.lower(`authKey`),_status)!!
})
        }
        

        public fun `initIssuance`(`oidcSettings`: OidcSettings, `walletBackend`: WalletBackend, `authKey`: NativeSigner): Oid4VciIssuance {
            return FfiConverterTypeOID4VciIssuance.lift(uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_oid4vciissuance_init_issuance(FfiConverterTypeOidcSettings.lower(`oidcSettings`),FfiConverterTypeWalletBackend.lower(`walletBackend`),FfiConverterTypeNativeSigner.lower(`authKey`),_status)!!
})
        }
        
    }
    
}
