/*
 * Wraps a native FrostHsm object in a Kotlin handle and keeps a reference count so the native
 * pointer is freed only after the handle is destroyed and no call is still using it. Each API
 * method runs inside callWithPointer, which raises the counter, passes a pointer from the native
 * clone function to the call, and lowers the counter afterwards. The counter starts at 1 for the
 * handle itself, destroy removes that 1, and whichever decrement reaches zero runs the cleaner,
 * which calls the native free function. The suspend methods hand the call's future to
 * uniffiRustCallAsync with poll, complete, free and cancel callbacks and a converter that lifts
 * the result.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.UniffiNullRustCallStatusErrorHandler
import uniffi.runtime.uniffiRustCall
import uniffi.runtime.uniffiRustCallAsync

/**
 * Kotlin handle to a Rust-side FrostHsm object. The native object is released
 * through [destroy] or [close], or by the cleaner once this handle is unreachable.
 */
open class FrostHsm: Disposable, FrostHsmInterface
{

    // The clean action holds only the pointer, so registering it does not keep this handle
    // reachable.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object.
     * The resulting object is not backed by any Rust object.
     */
    constructor(noPointer: NoPointer) {
        // With a null pointer, the clean action's run skips the free call, and any method call
        // fails at the pointer!! in uniffiClonePointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Lowers the arguments to FFI form and passes the pointer returned by the native constructor
    // to the primary constructor; the !! throws NullPointerException if that pointer is null.
    constructor(`baseUrl`: kotlin.String, `email`: kotlin.String, `passphraseCallback`: EnterPassphrase, `frostSigner`: FrostSigner) :
        this(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_frosthsm_new(
        FfiConverterString.lower(`baseUrl`),
        FfiConverterString.lower(`email`),
        FfiConverterTypeEnterPassphrase.lower(`passphraseCallback`),
        FfiConverterTypeFrostSigner.lower(`frostSigner`),
        _status,
)!!
}
    )

    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Set once by destroy so that only one destroy call can remove the handle's own count from
    // callCounter.
    private val wasDestroyed = kotlinx.atomicfu.atomic(false)
    // Starts at 1, the handle's own reference; each call in progress adds 1, and the native object
    // is freed when the value reaches 0.
    private val callCounter = kotlinx.atomicfu.atomic(1L)

    private val lock = ReentrantLock()

    // Runs the block while holding lock; in this class only close uses it.
    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    // Example: with no calls in flight, the counter goes from 1 to 0 here and clean runs at once.
    // With one call in flight it goes from 2 to 1, and the call's finally block later takes it to
    // 0 and cleans.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // The lock serializes concurrent close calls; destroy's own compare-and-set already stops a
    // second decrement.
    override fun close() {
        this.synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Reads the current count, then retries the compare-and-set below if another thread
            // changed it first.
            val c = this.callCounter.value
            // A count of 0 means the clean action has already run or is running, so the pointer
            // must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this::class::simpleName} object has already been destroyed")
            }
            // Stops the increment below from wrapping to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class::simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The counter stays raised for the whole block, so a concurrent destroy cannot free
            // the object before the block returns.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Passes the pointer to the native free function inside uniffiRustCall, so the call
         * reports its status; a null pointer skips the call.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_frosthsm(ptr, status)
                }
            }
        }
    }

    // Calls the native clone function on the stored pointer; the first !! throws for a handle made
    // with NoPointer.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_frosthsm(pointer!!, status)!!
        }
    }

    
    // The native call returns a future. Its result buffer is lifted as an optional string, and
    // with the null error handler no typed error is mapped for this method.
    override suspend fun generatePop(clientId: kotlin.String, credentialIssuerUrl: kotlin.String): kotlin.String? {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frosthsm_generate_pop(
                    thisPtr,
                    FfiConverterString.lower(clientId),FfiConverterString.lower(credentialIssuerUrl),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            {
    FfiConverterOptionalString.lift(it)
},
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    // Synchronous: the native call runs inside uniffiRustCall while callWithPointer holds the
    // count, and the returned buffer is lifted to an optional string only after the count is
    // released.
    override fun getWalletAttestation(): kotlin.String?{
        return FfiConverterOptionalString.lift(
            callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frosthsm_get_wallet_attestation(it,  _status)
}
}
    )
    }

    
    // Failures reported by the native future are turned into ApiException by
    // ApiExceptionErrorHandler.
    @Throws(ApiException::class, CancellationException::class)
    override suspend fun refreshWalletAttestation(): WalletAttestationResult {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frosthsm_refresh_wallet_attestation(
                    thisPtr,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            {
    FfiConverterTypeWalletAttestationResult.lift(it)
},
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    
    // Uses the same future pattern as refreshWalletAttestation and lifts the result buffer into an
    // HsmRegistrationResult.
    @Throws(ApiException::class, CancellationException::class)
    override suspend fun register(): HsmRegistrationResult {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frosthsm_register(
                    thisPtr,
                    
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            {
    FfiConverterTypeHsmRegistrationResult.lift(it)
},
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    
    // The payload is lowered as a byte array, and the result buffer is lifted back to a byte
    // array; failures become ApiException.
    @Throws(ApiException::class, CancellationException::class)
    override suspend fun sign(payload: kotlin.ByteArray): kotlin.ByteArray {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frosthsm_sign(
                    thisPtr,
                    FfiConverterByteArray.lower(payload),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
            {
    FfiConverterByteArray.lift(it)
},
            // Error FFI converter
            ApiExceptionErrorHandler,
        )
    }

    
    // Holds a second factory beside the constructors, one that also takes a uuid and an
    // attestation.
    companion object {
        
        /**
         * Wraps the returned pointer through FfiConverterTypeFrostHsm.lift, which, like the
         * constructors, registers a cleaner for the new handle.
         */
        fun withUuid(`baseUrl`: kotlin.String, `email`: kotlin.String, `passphraseCallback`: EnterPassphrase, `uuid`: kotlin.String, `attestation`: kotlin.String, `frostSigner`: FrostSigner): FrostHsm {
            // The !! throws NullPointerException if the native constructor returns a null pointer.
            return FfiConverterTypeFrostHsm.lift(
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_frosthsm_with_uuid(
        FfiConverterString.lower(`baseUrl`),
        FfiConverterString.lower(`email`),
        FfiConverterTypeEnterPassphrase.lower(`passphraseCallback`),
        FfiConverterString.lower(`uuid`),
        FfiConverterString.lower(`attestation`),
        FfiConverterTypeFrostSigner.lower(`frostSigner`),
        _status,
)!!
}
)
        }
        
    }

}
