// Stands in for the uniffi runtime (package uniffi.runtime) that the generated binding
// uniffi.heidi_wallet_rust imports: the FFI structures, the big-endian ByteBuffer and the
// converters of the primitive types, written from the binding's callers (uniffi contract 26).
package uniffi.runtime

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteOrder

/** RustBuffer of contract 26: u64 capacity, u64 len, u8* data. */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBufferStruct : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBufferStruct(), Structure.ByValue
}

/** Copies [other] into this buffer (a callback's out-parameter, written back by JNA on return). */
fun RustBufferStruct.setValue(other: RustBufferStruct.ByValue) {
    capacity = other.capacity
    len = other.len
    data = other.data
}

/** ForeignBytes of contract 26: i32 len, u8* data. */
@Structure.FieldOrder("len", "data")
open class ForeignBytesStruct : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytesStruct(), Structure.ByValue
}

/** Big-endian reader/writer over a java.nio.ByteBuffer (the uniffi wire format). */
@JvmInline
value class ByteBuffer(val inner: java.nio.ByteBuffer) {
    init {
        inner.order(ByteOrder.BIG_ENDIAN)
    }

    fun position(): Int = inner.position()
    fun remaining(): Int = inner.remaining()
    fun get(): Byte = inner.get()
    fun get(dst: ByteArray) { inner.get(dst) }
    fun put(value: Byte) { inner.put(value) }
    fun put(src: ByteArray) { inner.put(src) }
    fun getShort(): Short = inner.getShort()
    fun putShort(value: Short) { inner.putShort(value) }
    fun getInt(): Int = inner.getInt()
    fun putInt(value: Int) { inner.putInt(value) }
    fun getLong(): Long = inner.getLong()
    fun putLong(value: Long) { inner.putLong(value) }
    fun getFloat(): Float = inner.getFloat()
    fun putFloat(value: Float) { inner.putFloat(value) }
    fun getDouble(): Double = inner.getDouble()
    fun putDouble(value: Double) { inner.putDouble(value) }
}

/** The core's RustBuffer allocator, bound here by the same library name and override setting as the binding. */
internal interface UniffiRustBufferLib : Library {
    fun ffi_heidi_wallet_rust_rustbuffer_alloc(size: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun ffi_heidi_wallet_rust_rustbuffer_free(buf: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit

    companion object {
        val INSTANCE: UniffiRustBufferLib by lazy {
            val name = System.getProperty("uniffi.component.heidi_wallet_rust.libraryOverride") ?: "heidi_wallet_rust"
            Native.load(name, UniffiRustBufferLib::class.java)
        }
    }
}

internal object UniffiRustBuffer {
    fun alloc(size: ULong): RustBufferStruct.ByValue = uniffiRustCall { status ->
        UniffiRustBufferLib.INSTANCE.ffi_heidi_wallet_rust_rustbuffer_alloc(size.toLong(), status)
    }.also {
        // A zero-size allocation that returns a null data pointer is accepted here, while uniffi's
        // generated alloc throws on a null data pointer of any size.
        if (it.data == null && size > 0UL) throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
    }

    fun free(buf: RustBufferStruct.ByValue) = uniffiRustCall { status ->
        UniffiRustBufferLib.INSTANCE.ffi_heidi_wallet_rust_rustbuffer_free(buf, status)
    }

    /** The buffer's first [size] bytes, or an empty buffer when it has no data pointer. */
    fun asByteBuffer(buf: RustBufferStruct, size: Long): ByteBuffer =
        ByteBuffer(buf.data?.getByteBuffer(0, size) ?: java.nio.ByteBuffer.allocate(0))
}

interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)
}

/** A type that crosses the boundary as a RustBuffer holding its write() form. */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBufferStruct.ByValue> {
    override fun lift(value: RustBufferStruct.ByValue): KotlinType {
        try {
            val buf = UniffiRustBuffer.asByteBuffer(value, value.len)
            val item = read(buf)
            if (buf.remaining() > 0) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            UniffiRustBuffer.free(value)
        }
    }

    override fun lower(value: KotlinType): RustBufferStruct.ByValue {
        val rbuf = UniffiRustBuffer.alloc(allocationSize(value))
        try {
            val buf = UniffiRustBuffer.asByteBuffer(rbuf, rbuf.capacity)
            write(value, buf)
            rbuf.len = buf.position().toLong()
            return rbuf
        } catch (e: Throwable) {
            UniffiRustBuffer.free(rbuf)
            throw e
        }
    }
}

/** Lowered/lifted directly: raw UTF-8 bytes; inside another buffer: i32 byte length + UTF-8. */
object FfiConverterString : FfiConverter<String, RustBufferStruct.ByValue> {
    override fun lift(value: RustBufferStruct.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            UniffiRustBuffer.asByteBuffer(value, value.len).get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            UniffiRustBuffer.free(value)
        }
    }

    override fun lower(value: String): RustBufferStruct.ByValue {
        // Kotlin's toByteArray puts '?' in place of a lone surrogate, so such text crosses
        // altered; uniffi's generated converter encodes with a UTF-8 encoder that reports
        // malformed input and throws instead.
        val bytes = value.toByteArray(Charsets.UTF_8)
        val rbuf = UniffiRustBuffer.alloc(bytes.size.toULong())
        UniffiRustBuffer.asByteBuffer(rbuf, rbuf.capacity).put(bytes)
        rbuf.len = bytes.size.toLong()
        return rbuf
    }

    override fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    /**
     * This is the exact encoded size, whereas uniffi's generated converter reserves a worst case
     * of three bytes per UTF-16 unit plus the 4-byte prefix.
     */
    override fun allocationSize(value: String): ULong = 4UL + value.toByteArray(Charsets.UTF_8).size.toULong()

    override fun write(value: String, buf: ByteBuffer) {
        // Lone surrogates become '?' here as in lower, where uniffi's converter would throw.
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes
    }

    override fun allocationSize(value: ByteArray): ULong = 4UL + value.size.toULong()

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte): Boolean = value.toInt() != 0
    override fun lower(value: Boolean): Byte = if (value) 1 else 0
    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())
    override fun allocationSize(value: Boolean): ULong = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) = buf.put(lower(value))
}

object FfiConverterLong : FfiConverter<Long, Long> {
    override fun lift(value: Long): Long = value
    override fun lower(value: Long): Long = value
    override fun read(buf: ByteBuffer): Long = buf.getLong()
    override fun allocationSize(value: Long): ULong = 8UL
    override fun write(value: Long, buf: ByteBuffer) = buf.putLong(value)
}

object FfiConverterULong : FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong = value.toULong()
    override fun lower(value: ULong): Long = value.toLong()
    override fun read(buf: ByteBuffer): ULong = lift(buf.getLong())
    override fun allocationSize(value: ULong): ULong = 8UL
    override fun write(value: ULong, buf: ByteBuffer) = buf.putLong(lower(value))
}

object FfiConverterUInt : FfiConverter<UInt, Int> {
    override fun lift(value: Int): UInt = value.toUInt()
    override fun lower(value: UInt): Int = value.toInt()
    override fun read(buf: ByteBuffer): UInt = lift(buf.getInt())
    override fun allocationSize(value: UInt): ULong = 4UL
    override fun write(value: UInt, buf: ByteBuffer) = buf.putInt(lower(value))
}

object FfiConverterUShort : FfiConverter<UShort, Short> {
    override fun lift(value: Short): UShort = value.toUShort()
    override fun lower(value: UShort): Short = value.toShort()
    override fun read(buf: ByteBuffer): UShort = lift(buf.getShort())
    override fun allocationSize(value: UShort): ULong = 2UL
    override fun write(value: UShort, buf: ByteBuffer) = buf.putShort(lower(value))
}
