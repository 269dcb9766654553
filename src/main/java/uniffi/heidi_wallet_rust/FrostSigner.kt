/*
 * Wraps a native FROST signer object behind a Kotlin handle and forwards each operation across
 * FFI. Arguments are lowered with FfiConverter objects and results are lifted back into Kotlin
 * types. Every method runs inside callWithPointer, whose call counter stops destroy or close from
 * freeing the native object while a call is still running. The native object is freed once: when
 * the counter reaches zero after destroy, or by the cleaner action registered in the constructor.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterUShort
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.uniffiRustCall
import uniffi.runtime.uniffiRustCallWithError
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public open class FrostSigner: Disposable, FrostSignerInterface {

    /**
     * Registers the free action for this pointer, so the native object is released even if destroy
     * is never called.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Here pointer is the property just set to null, so the clean action does nothing and no
        // native free happens.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates the native signer from the two signer counts and the email; a native failure becomes
     * FrostException, and the pointer is non-null on success.
     */
    constructor(`minSigners`: UShort, `maxSigners`: UShort, `email`: String) :
        this(
    uniffiRustCallWithError(FrostExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_frostsigner_new(FfiConverterUShort.lower(`minSigners`), FfiConverterUShort.lower(`maxSigners`), FfiConverterString.lower(`email`),_status)!!
})

    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: kotlinx.atomicfu.AtomicBoolean = atomic(false)
    /**
     * Starts at 1 for the object's own reference, and each running call adds one. For example, 1
     * becomes 2 when a call starts, destroy drops it to 1, and the call's finally drops it to 0
     * and frees the native object.
     */
    private val callCounter: kotlinx.atomicfu.AtomicLong = atomic(1L)

    private val lock = ReentrantLock()

    /**
     * Shadows Kotlin's synchronized; only close uses it, so concurrent close calls are serialized.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }
    
    override fun destroy() {
        // Only the first destroy drops the initial reference; later calls change nothing, so the
        // counter cannot go below the number of running calls.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { this.destroy() }
    }

    /**
     * Retries the compare-and-set whenever another thread changed the counter between the read and
     * the update.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.value
            // Zero means destroy already ran and nothing is running, so the native object may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
            // Now we know the value is 'good', it won't increment past MAX_VALUE.
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from the native clone function, not the stored
            // pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    /**
     * Holds only the raw pointer, not the FrostSigner, so the wrapper can still become unreachable
     * and be cleaned.
     */
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_free_frostsigner(ptr, status)
                }
            }
        }
    }
    
    /**
     * Fails with a NullPointerException on an instance built with NoPointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_clone_frostsigner(pointer!!, status)
        }!!
    }

    /**
     * Plain uniffiRustCall with no error handler, so this method declares no FrostException; the
     * same holds for the backup, passphrase-split and splits getters.
     */
    override fun `getAlg`(): String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_get_alg(it,  _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    override fun `getBackupPayload`(): FrostBackup =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_get_backup_payload(it,  _status)
}
        }.let {
            FfiConverterTypeFrostBackup.lift(it)
        }
    

    override fun `getPassphraseSplit`(): PassphraseSplit =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_get_passphrase_split(it,  _status)
}
        }.let {
            FfiConverterTypePassphraseSplit.lift(it)
        }
    

    @Throws(FrostException::class)
    override fun `getPublicKey`(): ByteArray =
        callWithPointer {
    // Routes native errors through FrostExceptionErrorHandler, so they reach the caller as
    // FrostException.
    uniffiRustCallWithError(FrostExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_get_public_key(it,  _status)
}
        }.let {
            FfiConverterByteArray.lift(it)
        }
    

    @Throws(FrostException::class)
    override fun `getPublicKeyAsJwk`(): String =
        callWithPointer {
    uniffiRustCallWithError(FrostExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_get_public_key_as_jwk(it,  _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    override fun `getSplits`(): List<Split> =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_get_splits(it,  _status)
}
        }.let {
            FfiConverterSequenceTypeSplit.lift(it)
        }
    

    @Throws(FrostException::class)
    override fun `sign`(`payload`: ByteArray, `passphrase`: String, `email`: String): ByteArray =
        callWithPointer {
    // Passes payload, passphrase and email to the native signer and lifts the returned bytes as
    // the signature.
    uniffiRustCallWithError(FrostExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_sign(it, FfiConverterByteArray.lower(`payload`),FfiConverterString.lower(`passphrase`),FfiConverterString.lower(`email`),_status)
}
        }.let {
            FfiConverterByteArray.lift(it)
        }
    

    @Throws(FrostException::class)
    override fun `verify`(`msg`: ByteArray, `gs`: ByteArray) =
        
    callWithPointer {
    // There is no lift step: the native call's result is returned as it is, and a native error is
    // raised as FrostException.
    uniffiRustCallWithError(FrostExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_method_frostsigner_verify(it, FfiConverterByteArray.lower(`msg`),FfiConverterByteArray.lower(`gs`),_status)
}
        }
    
    

    
    companion object {
        /**
         * Builds a new signer from splits, a passphrase split and a public key package, then lifts
         * the returned pointer into a FrostSigner; it uses no error handler.
         */
        fun `fromPackages`(`splits`: List<Split>, `passPhrasePart`: PassphraseSplit, `pubKeyPackage`: ByteArray): FrostSigner =
            FfiConverterTypeFrostSigner.lift(uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_heidi_wallet_rust_fn_constructor_frostsigner_from_packages(FfiConverterSequenceTypeSplit.lower(`splits`),FfiConverterTypePassphraseSplit.lower(`passPhrasePart`),FfiConverterByteArray.lower(`pubKeyPackage`),_status)!!
})
    }
    
}
