/*
 * Encodes and decodes a list of Deferred values as a 4-byte count followed by each element, which
 * FfiConverterTypeDeferred reads or writes in list order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceTypeDeferred : FfiConverterRustBuffer<List<Deferred>> {
    override fun read(buf: ByteBuffer): List<Deferred> {
        val len = buf.getInt()
        return List<Deferred>(len) {
            FfiConverterTypeDeferred.read(buf)
        }
    }

    override fun allocationSize(value: List<Deferred>): ULong {
        val sizeForLength = 4UL
        // For example, two elements sized 10 and 6 give 4 + 16 = 20 bytes, and this total must
        // equal what write puts into the buffer.
        val sizeForItems = value.map { FfiConverterTypeDeferred.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<Deferred>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeDeferred.write(it, buf)
        }
    }
}
