package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.uniffiRustCall

/**
 * Wraps either a FrostHsm or an Hsm, for calls that accept both. It has no native methods of its own.
 */
public open class HsmSupportObject: Disposable {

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

    companion object {
        fun `withFrost`(`hsm`: FrostHsm): HsmSupportObject =
            FfiConverterTypeHsmSupportObject.lift(uniffiRustCall { uniffiRustCallStatus ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_hsmsupportobject_with_frost(
                    FfiConverterTypeFrostHsm.lower(`hsm`),
                    uniffiRustCallStatus,
                )!!
            })

        fun `withHsm`(`hsm`: Hsm): HsmSupportObject =
            FfiConverterTypeHsmSupportObject.lift(uniffiRustCall { uniffiRustCallStatus ->
                UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_hsmsupportobject_with_hsm(
                    FfiConverterTypeHsm.lower(`hsm`),
                    uniffiRustCallStatus,
                )!!
            })
    }

    /**
     * Returns a new pointer to the underlying Rust object.
     *
     * The resulting Pointer MUST be passed back into Rust, or it will leak
     * forever.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_hsmsupportobject(pointer!!, status)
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

    // Frees the Rust object behind the pointer, if there is one.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_hsmsupportobject(ptr, status)
                }
            }
        }
    }
}
