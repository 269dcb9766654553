/*
 * Converts lists of Split to and from a byte buffer as a 4-byte element count followed by each
 * element, with FfiConverterTypeSplit handling the elements.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeSplit : FfiConverterRustBuffer<List<Split>> {
    override fun read(buf: ByteBuffer): List<Split> {
        val len = buf.getInt()
        return List<Split>(len) {
            FfiConverterTypeSplit.read(buf)
        }
    }

    override fun allocationSize(value: List<Split>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSplit.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Split>, buf: ByteBuffer) {
        // The count written here is what read uses to decide how many elements to take, so it must
        // equal the number of elements written after it.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSplit.write(it, buf)
        }
    }
}
