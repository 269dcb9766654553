/*
 * Encodes a list of lists of PresentableCredential as a four-byte outer count. Each inner list
 * then follows through FfiConverterSequenceTypePresentableCredential, and write and read walk the
 * lists in the same order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceSequenceTypePresentableCredential: FfiConverterRustBuffer<List<List<PresentableCredential>>> {
    override fun read(buf: ByteBuffer): List<List<PresentableCredential>> {
        val len = buf.getInt()
        // Inner lists come back in the order they were written, so [[a], []] reads as outer count
        // 2, then an inner list holding a, then an empty inner list.
        return List(len) {
            FfiConverterSequenceTypePresentableCredential.read(buf)
        }
    }

    override fun allocationSize(value: List<List<PresentableCredential>>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterSequenceTypePresentableCredential.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<List<PresentableCredential>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterSequenceTypePresentableCredential.write(it, buf)
        }
    }
}
