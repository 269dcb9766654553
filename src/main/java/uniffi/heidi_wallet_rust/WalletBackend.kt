/*
 * Wraps a native wallet backend object behind a Kotlin class, forwarding each attestation request
 * across the foreign function boundary and converting arguments and results with the FfiConverter
 * helpers. A call counter that starts at 1 is shared by destroy(), callWithPointer and the
 * cleaner: each method call holds a reference while it runs, and whichever path takes the counter
 * to zero frees the native object. The synchronous method returns a lifted string directly, while
 * the suspend methods hand a native future, and the functions that poll, complete, free and cancel
 * it, to uniffiRustCallAsync.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.uniffiRustCall
import uniffi.runtime.uniffiRustCallAsync
import uniffi.runtime.uniffiRustCallWithError

public open class WalletBackend : WalletBackendInterface, Disposable {

    /**
     * Null only when built through the NoPointer constructor; uniffiClonePointer then fails on the
     * !! assertion.
     */
    internal val pointer: Pointer?

    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes destroy() idempotent, so the counter's own starting reference is dropped at most once.
     */
    private val wasDestroyed: AtomicBoolean = atomic(false)

    /**
     * Starts at 1 for the object's own reference; each in-flight call adds one.
     */
    private val callCounter: AtomicLong = atomic(1L)
    private val lock: ReentrantLock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner gets a separate action holding only the pointer, so the free runs once,
        // either through clean() or after this object becomes unreachable.
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    constructor(noPointer: NoPointer) {
        this.pointer = null
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Builds the native object from baseUrl and delegates to the Pointer constructor; a null
     * native result fails on the !! assertion.
     */
    constructor(
        baseUrl: kotlin.String,
    ) : this(
        uniffiRustCall() { uniffiRustCallStatus ->
            UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_walletbackend_new(
                FfiConverterString.lower(baseUrl),
                uniffiRustCallStatus,
            )!!
        },
    )

    /**
     * Shadows Kotlin's synchronized with the instance's ReentrantLock, unlocking in finally even
     * if block throws.
     */
    private inline fun <T> synchronized(
        block: () -> T,
    ): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Drops the object's own reference. Example: counter 1, a running call raises it to 2, destroy
     * lowers it to 1, and the call's finally block reaches 0 and cleans.
     */
    public override fun destroy() {
        if (wasDestroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Only close takes the lock; destroy relies on the compareAndSet alone.
     */
    public override fun close() = synchronized { this.destroy() }

    // Holds a call reference so the native object is not freed while block runs.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Compare-and-set loop: retries if another thread changed the counter between the read and
        // the increment.
        do {
            val c = callCounter.value
            // Zero means the native object was already freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this::class::simpleName} object has already been destroyed")
            }
            // Refuses to increment at Long.MAX_VALUE so the counter cannot wrap to a negative
            // value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class::simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(c, c + 1L))
        try {
            // block receives a clone obtained from the native side, not the stored pointer itself.
            return block(this.uniffiClonePointer())
        } finally {
            // Releases this call's reference; if destroy ran meanwhile, this call frees the native
            // object.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Asks the native library to clone the handle before each method call.
     */
    fun uniffiClonePointer(): Pointer =
        uniffiRustCall() { uniffiRustCallStatus ->
            UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_walletbackend(
                pointer!!,
                uniffiRustCallStatus,
            )!!
        }

    /**
     * Throws ApiException when the native call reports an error through its status.
     */
    @Throws(ApiException::class)
    override fun generateWalletAttestationPop(
        `key`: NativeSigner,
        `clientId`: kotlin.String,
        `credentialIssuerUrl`: kotlin.String,
        `nonce`: kotlin.String?,
    ): kotlin.String =
        callWithPointer {
            // The error handler turns a failure status into ApiException before any lifting
            // happens.
            uniffiRustCallWithError(ApiExceptionErrorHandler) { uniffiRustCallStatus ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_walletbackend_generate_wallet_attestation_pop(
                    it,
                    FfiConverterTypeNativeSigner.lower(`key`),
                    FfiConverterString.lower(`clientId`),
                    FfiConverterString.lower(`credentialIssuerUrl`),
                    FfiConverterOptionalString.lower(`nonce`),
                    uniffiRustCallStatus,
                )
            }
        }.let {
            // Converts the returned native buffer into a Kotlin String.
            FfiConverterString.lift(it)
        }

    /**
     * Suspends until the native future completes; a cancelled coroutine uses the cancel function
     * given below.
     */
    @Throws(ApiException::class, CancellationException::class)
    override suspend fun getKeyAttestation(
        `clientNonce`: kotlin.String?,
        `audience`: kotlin.String?,
        `keyStorage`: kotlin.collections.List<kotlin.String>,
        `userAuthentication`: kotlin.collections.List<kotlin.String>,
        `keys`: kotlin.collections.List<NativeSigner>,
    ): kotlin.String =
        uniffiRustCallAsync(
            callWithPointer {
                // Only creating the future runs inside callWithPointer; the call reference is
                // released before the future is polled.
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_walletbackend_get_key_attestation(
                    it,
                    FfiConverterOptionalString.lower(`clientNonce`),
                    FfiConverterOptionalString.lower(`audience`),
                    FfiConverterSequenceString.lower(`keyStorage`),
                    FfiConverterSequenceString.lower(`userAuthentication`),
                    FfiConverterSequenceTypeNativeSigner.lower(`keys`),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(
                    future,
                    callback,
                    continuation,
                )
            },
            { future, continuation ->
                UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(
                    future,
                    continuation,
                )
            },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future ->
                UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(
                    future,
                )
            },
            FfiConverterString::lift,
            ApiExceptionErrorHandler,
        )

    /**
     * Same future protocol as getKeyAttestation, with one NativeSigner as the only argument.
     */
    @Throws(ApiException::class, CancellationException::class)
    override suspend fun getNewWalletAttestation(`key`: NativeSigner): kotlin.String =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_walletbackend_get_new_wallet_attestation(
                    it,
                    FfiConverterTypeNativeSigner.lower(`key`),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(
                    future,
                    callback,
                    continuation,
                )
            },
            { future, continuation ->
                UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(
                    future,
                    continuation,
                )
            },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future ->
                UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(
                    future,
                )
            },
            FfiConverterString::lift,
            ApiExceptionErrorHandler,
        )

    /**
     * Identical in form to getNewWalletAttestation, but calls the native get_wallet_attestation
     * function.
     */
    @Throws(ApiException::class, CancellationException::class)
    override suspend fun getWalletAttestation(`key`: NativeSigner): kotlin.String =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_walletbackend_get_wallet_attestation(
                    it,
                    FfiConverterTypeNativeSigner.lower(`key`),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(
                    future,
                    callback,
                    continuation,
                )
            },
            { future, continuation ->
                UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(
                    future,
                    continuation,
                )
            },
            { future -> UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_free_rust_buffer(future) },
            { future ->
                UniffiLib.INSTANCE.ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(
                    future,
                )
            },
            FfiConverterString::lift,
            ApiExceptionErrorHandler,
        )

    /**
     * An empty companion gives a target for companion extension functions.
     */
    public companion object

    /**
     * Holds no reference to WalletBackend, since an action referring to its owner would keep that
     * owner reachable and stop the cleaner from ever running it.
     */
    private class UniffiCleanAction(
            private val pointer: Pointer?
    ) : Runnable {
        override fun run() {
            // A null pointer, from the NoPointer constructor, makes cleaning a no-op.
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_walletbackend(ptr, status)
                }
            }
        }
    }
}
