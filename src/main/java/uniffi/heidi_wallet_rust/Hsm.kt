/*
 * Wraps a native object, reached through a JNA pointer, in a Kotlin class that exposes its
 * registration, signing, PIN change, wallet attestation and proof-generation operations. Every
 * method borrows the pointer through callWithPointer, which raises a shared call counter so the
 * native object cannot be freed mid-call. It then lowers the arguments with FfiConverters and
 * passes a cloned pointer to the native function. Suspend methods hand the returned future to
 * uniffiRustCallAsync together with the poll, complete, free and cancel functions for that return
 * kind, then lift the result. The counter starts at 1 for the owner, and whichever decrement
 * brings it to zero runs the cleaner that frees the native object.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.UniffiNullRustCallStatusErrorHandler
import uniffi.runtime.uniffiRustCall
import uniffi.runtime.uniffiRustCallAsync

/**
 * Reference-counted handle to one native object. It is freed either when the last decrement of
 * callCounter calls cleanable.clean() or when the cleaner acts on its own after this wrapper
 * becomes unreachable.
 */
@Suppress("BLOCKING_FUNCTION_IN_SUSPEND", "DEPRECATION", "LocalVariableName", "EXPERIMENTAL_API_USAGE")
open class Hsm : Disposable, HsmInterface {
    /**
     * @suppress
     */
    internal val pointer: Pointer?

    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Flips to true on the first destroy(), so the owner's count of 1 is removed at most once
     * however often destroy or close is called.
     */
    private val wasDestroyed: AtomicBoolean = atomic(false)
    /**
     * Starts at 1, the owner's reference, and each in-flight call adds one. Zero means the native
     * object has been released, and callWithPointer refuses to run from then on.
     */
    private val callCounter: AtomicLong = atomic(1L)
    private val lock: ReentrantLock = ReentrantLock()

    /**
     * Takes a pointer already returned by the native side and registers the free action, so the
     * object is released even if destroy() is never called.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates an object without an associated Rust object. Any attempt to actually use
     * an object constructed this way will fail.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Here `pointer` is this.pointer, which was just set to null, so the registered action has
        // nothing to free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Builds a new native object from the callbacks, key material and base URL. The `!!` turns a
     * null native result into a NullPointerException before the primary constructor receives it.
     */
    constructor(pinCallback: EnterPin, nativeSigner: NativeSigner, keyMaterial: AesKeyMaterial, baseUrl: String) : this(uniffiRustCall(UniffiNullRustCallStatusErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_hsm_new(FfiConverterTypeEnterPin.lower(pinCallback),FfiConverterTypeNativeSigner.lower(nativeSigner),FfiConverterTypeAesKeyMaterial.lower(keyMaterial),FfiConverterString.lower(baseUrl),_status)!!
})

    /**
     * Runs block with a live pointer while holding an extra count on callCounter. Example: the
     * counter is 1, a call raises it to 2, and the finally drops it back to 1.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // Zero means destroy() already released the last reference, so no pointer can be
            // handed out.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE instead of letting the counter wrap to a
            // negative number.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives the pointer returned by the native clone function, not the stored
            // pointer. For suspend methods, block only starts the native future, so the count is
            // released before that future completes.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaches zero only if destroy() ran while this call was in flight. For example,
                // the call raises the count to 2, destroy drops it to 1, and this decrement brings
                // it to 0 and frees the object here.
                cleanable.clean()
            }
        }
    }

    // Holds only the pointer, so the cleanable's action does not reference this object.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, as held by NoPointer instances, makes this action do nothing.
            pointer?.let { ptr ->
                uniffiRustCall(UniffiNullRustCallStatusErrorHandler) { status ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_hsm(ptr, status)
                }
            }
        }
    }

    /**
     * Releases the owner's reference. If calls are still in flight, freeing is deferred to the
     * last callWithPointer that finishes.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Lets the object be used with Disposable or close-style resource handling. It runs destroy()
     * under the instance lock, so concurrent close() calls run one after another.
     */
    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    /**
     * Private helper that shadows Kotlin's synchronized and runs block while holding this
     * instance's ReentrantLock. The unlock is in finally, so an exception from block still
     * releases the lock.
     */
    private fun <R> synchronized(block: () -> R): R {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }
    
    /**
     * Asks the native side for a copy of the handle. The first `!!` throws for objects built with
     * NoPointer, and the second throws if the native call returns null.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(UniffiNullRustCallStatusErrorHandler) { status ->
            UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_hsm(pointer!!, status)
        }!!
    }
    

    /**
     * The native result arrives as a buffer and is lifted into HsmBatchResponse. Native errors
     * come back through ApiExceptionErrorHandler as ApiException.
     */
    @Throws(ApiException::class, CancellationException::class)

    
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun batchKeys(
        
): HsmBatchResponse {
        return uniffiRustCallAsync(
            callWithPointer {
        thisPtr ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_batch_keys(
            thisPtr,
            )
    },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future)
        },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterTypeHsmBatchResponse.lift(future) },
        // Error FfiConverter
        ApiExceptionErrorHandler,
    )
    }
    

    /**
     * This future completes with a pointer rather than a buffer, so it uses the pointer variants
     * of poll, complete, free and cancel. The pointer is wrapped as a new Hsm by
     * FfiConverterTypeHsm.lift.
     */
    @Throws(ApiException::class, CancellationException::class)

    
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun changePin(
        pinCallback: EnterPin,
    keyMaterial: AesKeyMaterial,
    
): Hsm {
        return uniffiRustCallAsync(
            callWithPointer {
        thisPtr ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_change_pin(
            thisPtr,
        FfiConverterTypeEnterPin.lower(pinCallback),FfiConverterTypeAesKeyMaterial.lower(keyMaterial),
            )
    },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_pointer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_pointer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_pointer(future)
        },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_pointer(future) },
        { future -> FfiConverterTypeHsm.lift(future!!) },
        // Error FfiConverter
        ApiExceptionErrorHandler,
    )
    }
    

    
    /**
     * The nonce may be null and is lowered as an optional string. Unlike its sibling methods, this
     * one uses UniffiNullRustCallStatusErrorHandler rather than ApiExceptionErrorHandler and
     * declares no ApiException.
     */
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun generatePop(
        clientId: String,
    credentialIssuerUrl: String,
    nonce: String?
): String? {
        return uniffiRustCallAsync(
            callWithPointer {
        thisPtr ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_generate_pop(
            thisPtr,
        FfiConverterString.lower(clientId),FfiConverterString.lower(credentialIssuerUrl),FfiConverterOptionalString.lower(nonce),
            )
    },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future)
        },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterOptionalString.lift(future) },
        // Error FfiConverter
        UniffiNullRustCallStatusErrorHandler,
    )
    }
    

    
    /**
     * The only blocking method: the native call finishes inside callWithPointer, and the optional
     * string is lifted after the count has been released.
     */
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override fun getWalletAttestation(
        
): String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    // `it` is the cloned pointer supplied by callWithPointer.
    uniffiRustCall(UniffiNullRustCallStatusErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_get_wallet_attestation(
        it, _status)
}
})
        }
    

    /**
     * Suspends until the native future completes, then lifts its buffer into
     * WalletAttestationResult. Errors surface as ApiException.
     */
    @Throws(ApiException::class, CancellationException::class)

    
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun refreshWalletAttestation(
        
): WalletAttestationResult {
        return uniffiRustCallAsync(
            callWithPointer {
        thisPtr ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_refresh_wallet_attestation(
            thisPtr,
            )
    },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future)
        },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterTypeWalletAttestationResult.lift(future) },
        // Error FfiConverter
        ApiExceptionErrorHandler,
    )
    }
    

    /**
     * Starts native registration and lifts the completed buffer into HsmRegistrationResult. Errors
     * surface as ApiException.
     */
    @Throws(ApiException::class, CancellationException::class)

    
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun register(
        
): HsmRegistrationResult {
        return uniffiRustCallAsync(
            callWithPointer {
        thisPtr ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_register(
            thisPtr,
            )
    },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future)
        },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterTypeHsmRegistrationResult.lift(future) },
        // Error FfiConverter
        ApiExceptionErrorHandler,
    )
    }
    

    /**
     * Lowers the payload bytes into a buffer and lifts the returned buffer back into a ByteArray.
     */
    @Throws(ApiException::class, CancellationException::class)

    
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun sign(
        signPayload: ByteArray,
    
): ByteArray {
        return uniffiRustCallAsync(
            callWithPointer {
        thisPtr ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_sign(
            thisPtr,
        FfiConverterByteArray.lower(signPayload),
            )
    },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future)
        },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterByteArray.lift(future) },
        // Error FfiConverter
        ApiExceptionErrorHandler,
    )
    }
    

    /**
     * Sends the whole list as one sequence buffer and gets one sequence back, lifted into a
     * List<ByteArray> by the same converter.
     */
    @Throws(ApiException::class, CancellationException::class)

    
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun signBatchAll(
        signPayloads: List<ByteArray>,
    
): List<ByteArray> {
        return uniffiRustCallAsync(
            callWithPointer {
        thisPtr ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_sign_batch_all(
            thisPtr,
        FfiConverterSequenceByteArray.lower(signPayloads),
            )
    },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future)
        },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterSequenceByteArray.lift(future) },
        // Error FfiConverter
        ApiExceptionErrorHandler,
    )
    }
    

    /**
     * Like sign, but it also passes keyId as a string so the native side can select the key.
     */
    @Throws(ApiException::class, CancellationException::class)

    
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun signBatchOne(
        keyId: String,
    signPayload: ByteArray,
    
): ByteArray {
        return uniffiRustCallAsync(
            callWithPointer {
        thisPtr ->
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_hsm_sign_batch_one(
            thisPtr,
        FfiConverterString.lower(keyId),FfiConverterByteArray.lower(signPayload),
            )
    },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future)
        },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterByteArray.lift(future) },
        // Error FfiConverter
        ApiExceptionErrorHandler,
    )
    }
    

    companion object {
        /**
         * Builds a native object from stored data: the same inputs as the primary native
         * constructor plus a wallet attestation string and a uuid. The returned pointer is then
         * wrapped by FfiConverterTypeHsm.lift.
         */
        fun fromUuid(
            pinCallback: EnterPin,
            nativeSigner: NativeSigner,
            keyMaterial: AesKeyMaterial,
            baseUrl: String,
            walletAttestation: String,
            uuid: String
        ): Hsm {
            return FfiConverterTypeHsm.lift(uniffiRustCall(UniffiNullRustCallStatusErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_hsm_from_uuid(FfiConverterTypeEnterPin.lower(pinCallback),FfiConverterTypeNativeSigner.lower(nativeSigner),FfiConverterTypeAesKeyMaterial.lower(keyMaterial),FfiConverterString.lower(baseUrl),FfiConverterString.lower(walletAttestation),FfiConverterString.lower(uuid),_status)!!
})
        }
    }
}
