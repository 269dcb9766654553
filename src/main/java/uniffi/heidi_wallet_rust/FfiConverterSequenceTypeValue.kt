/*
 * Serializes lists of Value from the heidi_util_rust package as a 4-byte count followed by each
 * element in order, using that package's FfiConverterTypeValue for every element.
 */
package uniffi.heidi_wallet_rust

import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.heidi_util_rust.Value
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeValue : FfiConverterRustBuffer<List<Value>> {
    override fun read(buf: ByteBuffer): List<Value> {
        val len = buf.getInt()
        return List<Value>(len) {
            FfiConverterTypeValue.read(buf)
        }
    }

    override fun allocationSize(value: List<Value>): ULong {
        val sizeForLength = 4UL
        // An empty list still needs 4 bytes for its zero count, while each element adds whatever
        // FfiConverterTypeValue reports for it.
        val sizeForItems = value.map { FfiConverterTypeValue.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Value>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeValue.write(it, buf)
        }
    }
}
