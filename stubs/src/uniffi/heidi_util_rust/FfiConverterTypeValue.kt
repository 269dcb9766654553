// Stands in for the sibling binding uniffi.heidi_util_rust: the FFI converter of Value.
//
// Wire layout (big-endian; the C stand-in of the core follows it): i32 variant tag, then its payload
//   1 Null                          no payload
//   2 Bool(v1: Boolean)             i8 0/1
//   3 Number(v1: Double)            f64 (IEEE 754 bits)
//   4 String(v1: String)            i32 byte length + UTF-8
//   5 Array(v1: List<Value>)        i32 count + values
//   6 Object(v1: Map<String,Value>) i32 count + (string key, value) pairs, insertion order kept
// Lowered directly, a Value is a RustBuffer holding this form.
package uniffi.heidi_util_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeValue : FfiConverterRustBuffer<Value> {
    override fun read(buf: ByteBuffer): Value {
        return when (buf.getInt()) {
            1 -> Value.Null
            2 -> Value.Bool(FfiConverterBoolean.read(buf))
            3 -> Value.Number(buf.getDouble())
            4 -> Value.String(FfiConverterString.read(buf))
            5 -> Value.Array(List(buf.getInt()) { read(buf) })
            6 -> {
                val count = buf.getInt()
                val map = LinkedHashMap<String, Value>(count)
                repeat(count) {
                    val key = FfiConverterString.read(buf)
                    map[key] = read(buf)
                }
                Value.Object(map)
            }
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: Value): ULong = 4UL + when (value) {
        is Value.Null -> 0UL
        is Value.Bool -> 1UL
        is Value.Number -> 8UL
        is Value.String -> FfiConverterString.allocationSize(value.v1)
        is Value.Array -> 4UL + value.v1.sumOf { allocationSize(it) }
        is Value.Object -> 4UL + value.v1.entries.sumOf { FfiConverterString.allocationSize(it.key) + allocationSize(it.value) }
    }

    override fun write(value: Value, buf: ByteBuffer) {
        when (value) {
            is Value.Null -> buf.putInt(1)
            is Value.Bool -> {
                buf.putInt(2)
                FfiConverterBoolean.write(value.v1, buf)
            }
            is Value.Number -> {
                buf.putInt(3)
                buf.putDouble(value.v1)
            }
            is Value.String -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
            }
            is Value.Array -> {
                buf.putInt(5)
                buf.putInt(value.v1.size)
                value.v1.forEach { write(it, buf) }
            }
            is Value.Object -> {
                buf.putInt(6)
                buf.putInt(value.v1.size)
                value.v1.forEach { (key, item) ->
                    FfiConverterString.write(key, buf)
                    write(item, buf)
                }
            }
        }
    }
}
