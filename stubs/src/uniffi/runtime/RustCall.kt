// Stands in for the uniffi runtime (package uniffi.runtime) that the generated binding
// uniffi.heidi_wallet_rust imports: call status, sync and async calls, cleaner, handle map and
// pointer helpers, written from the binding's callers (uniffi contract 26).
package uniffi.runtime

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/** RustCallStatus: i8 code (0 ok, 1 typed error, 2 unexpected error), RustBuffer errorBuf. */
@Structure.FieldOrder("code", "errorBuf")
open class UniffiRustCallStatusStruct : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var errorBuf: RustBufferStruct.ByValue = RustBufferStruct.ByValue()

    class ByReference : UniffiRustCallStatusStruct(), Structure.ByReference
}

/** An unexpected error of the core (status 2) or a misuse of the runtime. */
class InternalException(message: String) : Exception(message)

interface UniffiRustCallStatusErrorHandler<E : Throwable> {
    fun lift(errorBuf: RustBufferStruct.ByValue): E
}

/** For calls that declare no error: a typed error status is itself unexpected. */
object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): InternalException {
        UniffiRustBuffer.free(errorBuf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

/** Checks a status once: the first check lifts and frees its error buffer and marks the status as read. */
fun <E : Throwable> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatusStruct.ByReference) {
    val code = status.code.toInt()
    status.code = 0
    when (code) {
        0 -> return
        1 -> throw errorHandler.lift(status.errorBuf)
        2 -> if (status.errorBuf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.errorBuf))
        } else {
            throw InternalException("Rust panic")
        }
        else -> throw InternalException("Unknown rust call status: $code")
    }
}

object UniffiRustCallStatusHelper

inline fun <U> UniffiRustCallStatusHelper.withReference(block: (UniffiRustCallStatusStruct.ByReference) -> U): U {
    val status = UniffiRustCallStatusStruct.ByReference()
    return block(status)
}

inline fun <U, E : Throwable> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatusStruct.ByReference) -> U,
): U = UniffiRustCallStatusHelper.withReference { status ->
    // The callers assert the native result non-null inside the callback; when the core reported an
    // error (and returned no result), that error is raised rather than the failed assertion.
    val result = try {
        callback(status)
    } catch (e: Throwable) {
        uniffiCheckCallStatus(errorHandler, status)
        throw e
    }
    uniffiCheckCallStatus(errorHandler, status)
    result
}

inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatusStruct.ByReference) -> U): U =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

inline fun <U, E : Throwable> uniffiRustCall(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatusStruct.ByReference) -> U,
): U = uniffiRustCallWithError(errorHandler, callback)

// Futures: poll(handle, callback, data); the core calls back with 0 = READY or 1 = MAYBE_READY.
internal const val UNIFFI_RUST_FUTURE_POLL_READY: Byte = 0

interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}

internal val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

internal object uniffiRustFutureContinuationCallbackImpl : UniffiRustFutureContinuationCallback {
    override fun callback(data: Long, pollResult: Byte) {
        uniffiContinuationHandleMap.remove(data).resume(pollResult)
    }
}

suspend fun <F, T, E : Throwable> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatusStruct.ByReference) -> F,
    freeFunc: (Long) -> Unit,
    cancelFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
): T {
    try {
        do {
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                continuation.invokeOnCancellation { cancelFunc(rustFuture) }
                pollFunc(rustFuture, uniffiRustFutureContinuationCallbackImpl, uniffiContinuationHandleMap.insert(continuation))
            }
        } while (pollResult != UNIFFI_RUST_FUTURE_POLL_READY)
        return liftFunc(uniffiRustCallWithError(errorHandler) { status -> completeFunc(rustFuture, status) })
    } finally {
        freeFunc(rustFuture)
    }
}

interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}

/** Handles of Kotlin objects handed to the core; they start at 1 (a handle travels as a pointer, 0 would be NULL). */
class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    val size: Int
        get() = map.size

    fun insert(obj: T): Long {
        val handle = counter.incrementAndGet()
        map[handle] = obj
        return handle
    }

    fun get(handle: Long): T = map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")

    fun remove(handle: Long): T = map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
}

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object
}

private class UniffiJavaLangRefCleaner : UniffiCleaner {
    private val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable {
        val cleanable = cleaner.register(value, cleanUpTask)
        return object : UniffiCleaner.Cleanable {
            override fun clean() = cleanable.clean()
        }
    }
}

fun UniffiCleaner.Companion.create(): UniffiCleaner = UniffiJavaLangRefCleaner()

fun getPointerNativeValue(ptr: Pointer): Long = Pointer.nativeValue(ptr)

fun Long.toPointer(): Pointer = Pointer(this)
