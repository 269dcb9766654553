package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.uniffiRustCall

/**
 * The DPoP proof key of an issuance, with the server's nonce if one was given.
 */
public open class DpopAuth: Disposable {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner frees the Rust object if this wrapper is garbage-collected without close or
        // destroy being called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates an object without a connected Rust object. Any attempt to actually
     * use an object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    constructor(`nativeSigner`: NativeSigner, `nonce`: kotlin.String?) :
        this(
            uniffiRustCall { uniffiRustCallStatus ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_dpopauth_new(
                    FfiConverterTypeNativeSigner.lower(`nativeSigner`),
                    FfiConverterOptionalString.lower(`nonce`),
                    uniffiRustCallStatus,
                )!!
            }
        )

    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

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

    companion object

    /**
     * Returns a new pointer to the underlying Rust object.
     *
     * The resulting Pointer MUST be passed back into Rust, or it will leak
     * forever.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_dpopauth(pointer!!, status)
        }!!
    }

    override fun destroy() {
        // Only allow a single call to destroy.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // If calls are still in flight, the last one to finish runs the clean action.
            if (this.callCounter.decrementAndGet() != 0L) {
                return
            }
            this.cleanable.clean()
        }
    }

    override fun close() {
        withLock {
            destroy()
        }
    }

    // Call with pointer allows calling rust functions with a reference to this class.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        do {
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            return block(uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    fun `getKey`(): NativeSigner {
        return FfiConverterTypeNativeSigner.lift(
            callWithPointer {
                uniffiRustCall() { uniffiRustCallStatus ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_dpopauth_get_key(
                        it,
                        uniffiRustCallStatus,
                    )
                }
            }!!
        )
    }

    fun `getKeyAlg`(): kotlin.String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall() { uniffiRustCallStatus ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_dpopauth_get_key_alg(
                        it,
                        uniffiRustCallStatus,
                    )
                }
            }
        )
    }

    fun `getKeyReference`(): kotlin.ByteArray {
        return FfiConverterByteArray.lift(
            callWithPointer {
                uniffiRustCall() { uniffiRustCallStatus ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_dpopauth_get_key_reference(
                        it,
                        uniffiRustCallStatus,
                    )
                }
            }
        )
    }

    // Frees the Rust object behind the pointer, if there is one.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_dpopauth(ptr, status)
                }
            }
        }
    }
}
