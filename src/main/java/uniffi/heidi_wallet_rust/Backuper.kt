package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.uniffiRustCall
import uniffi.runtime.uniffiRustCallAsync

public open class Backuper: Disposable, BackuperInterface {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner frees the Rust object if this wrapper is garbage-collected without close or
        // destroy being called. Never call free directly, or the object would be freed twice.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates an object without a connected Rust object. Any attempt to actually
     * use an object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // At this point pointer has just been set to null, so the action frees nothing.
        // Registering it still lets close and destroy run without a null check.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * The pointer returned by Rust is taken over by the Pointer constructor. A Rust-side failure
     * is raised by uniffiRustCall before any wrapper exists.
     */
    constructor(`oidcSettings`: OidcSettings, `baseUrl`: kotlin.String, `email`: kotlin.String) :
        this(
            uniffiRustCall { uniffiRustCallStatus ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_backuper_new(
                    FfiConverterTypeOidcSettings.lower(`oidcSettings`),
                    FfiConverterString.lower(`baseUrl`),
                    FfiConverterString.lower(`email`),
                    uniffiRustCallStatus,
                )!!
            }
        )

    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * This flag keeps repeated destroy calls from decrementing the owning reference more than
     * once. Without it, a second call would drive the count below the number of calls in flight.
     */
    private val wasDestroyed: AtomicBoolean = atomic(false)
    private val callCounter: AtomicLong = atomic(1L)

    private val lock = ReentrantLock()

    private fun <T> withLock(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    companion object {
        /**
         * This builds the object with a ready access token instead of running the flow used by the
         * (oidcSettings, baseUrl, email) constructor. Lifting the pointer hands its ownership to the new Backuper.
         */
        fun `withToken`(`accessToken`: kotlin.String, `oidcSettings`: OidcSettings, `baseUrl`: kotlin.String, `email`: kotlin.String): Backuper =
            FfiConverterTypeBackuper.lift(uniffiRustCall { uniffiRustCallStatus ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_backuper_with_token(
                    FfiConverterString.lower(`accessToken`),
                    FfiConverterTypeOidcSettings.lower(`oidcSettings`),
                    FfiConverterString.lower(`baseUrl`),
                    FfiConverterString.lower(`email`),
                    uniffiRustCallStatus,
                )!!
            })
    }

    /**
     * Returns a new pointer to the underlying Rust object.
     *
     * The resulting Pointer MUST be passed back into Rust, or it will leak
     * forever.
     *
     * Reading the data at the pointer is prohibited, since it's an opaque pointer
     */
    fun uniffiClonePointer(): Pointer {
        // This fails with a NullPointerException for an object built with NoPointer.
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_backuper(pointer!!, status)
        }!!
    }

    override fun destroy() {
        // Only allow a single call to destroy.
        if (this.wasDestroyed.compareAndSet(false,true)) {
            // decrement and check only once.
            if (this.callCounter.decrementAndGet() != 0L) {
                // Calls are still in flight. The last callWithPointer to finish will see the count
                // drop to 0 and run the clean action, so the free is deferred rather than skipped.
                return
            }
            // The clean action runs at most once, whether it comes from here, from
            // callWithPointer, or from the cleaner after this object becomes unreachable.
            this.cleanable.clean()
        }
    }

    override fun close() {
        // The lock serializes close calls with each other. Call paths do not take it, so
        // callWithPointer relies only on the atomic counter.
        withLock {
            destroy()
        }
    }

    // Call with pointer allows calling rust functions with a reference to this class.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The counter starts at 1, which stands for the owner's reference. Each call in flight
            // adds one more. A value of 0 means destroy has already released that owning reference
            // and the Rust object has been freed or is being freed.
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // The increment is refused before it can wrap. A wrapped negative count would never
            // reach 0 again, so the object would never be freed.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Each call clones the pointer, so Rust receives its own reference for the call. The
            // counter increment above is what keeps the original from being freed while the clone
            // is being made.
            return block(uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This path runs only when destroy dropped the owning reference while this call
                // was active. Freeing here keeps the object from leaking.
                this.cleanable.clean()
            }
        }
    }
    
@Throws(ApiException::class, CancellationException::class)override suspend fun `createBackup`(`blob`: kotlin.String) {
    return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_backuper_create_backup(
            it,
            FfiConverterString.lower(`blob`),
        )
    }
    ,
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_void(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ApiExceptionErrorHandler,
    )
    }
    
@Throws(ApiException::class, CancellationException::class)override suspend fun `deleteBackup`() {
    return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_backuper_delete_backup(
            it,
        )
    }
    ,
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_void(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ApiExceptionErrorHandler,
    )
    }
    
/**
 * The result comes back as a Rust buffer and is lifted into a String. The poll, complete, free and
 * cancel functions must be the rust_buffer variants to match it.
 */
@Throws(ApiException::class, CancellationException::class)override suspend fun `getBackup`(): kotlin.String {
    return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_backuper_get_backup(
            it,
        )
    }
    ,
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
 * Unlike the other methods, failures here are mapped through BackendExceptionErrorHandler and
 * therefore surface as BackendException.
 */
@Throws(BackendException::class, CancellationException::class)override suspend fun `getToken`(): kotlin.String {
    return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_backuper_get_token(
            it,
        )
    }
    ,
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(future) },
        // lift function
        { FfiConverterString.lift(it) },
        
        // Error FFI converter
        BackendExceptionErrorHandler,
    )
    }
    
@Throws(ApiException::class, CancellationException::class)override suspend fun `verifyUserFinalize`(`verificationCode`: kotlin.String) {
    return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_backuper_verify_user_finalize(
            it,
            FfiConverterString.lower(`verificationCode`),
        )
    }
    ,
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_void(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ApiExceptionErrorHandler,
    )
    }
    
@Throws(ApiException::class, CancellationException::class)override suspend fun `verifyUserStart`() {
    return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_backuper_verify_user_start(
            it,
        )
    }
    ,
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_void(future) },
        { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ApiExceptionErrorHandler,
    )
    }

    // Frees the Rust object behind the pointer, if there is one.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * The pointer is null only for objects built with NoPointer, and in that case nothing is
         * freed.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_backuper(ptr, status)
                }
            }
        }
    }
}
