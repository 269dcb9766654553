/*
 * Encodes and decodes a list of PresentableCredential values as a 4-byte count followed by the
 * elements; FfiConverterTypePresentableCredential handles each element, and read and write walk
 * the list in the same order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceTypePresentableCredential : FfiConverterRustBuffer<List<PresentableCredential>> {
    override fun read(buf: ByteBuffer): List<PresentableCredential> {
        val len = buf.getInt()
        return List<PresentableCredential>(len) {
            FfiConverterTypePresentableCredential.read(buf)
        }
    }

    override fun allocationSize(value: List<PresentableCredential>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePresentableCredential.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<PresentableCredential>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        // Elements are written in list order, which is the index order that read uses to rebuild
        // the list, so the decoded list keeps the same ordering.
        value.iterator().forEach {
            FfiConverterTypePresentableCredential.write(it, buf)
        }
    }
}
