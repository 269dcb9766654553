/*
 * Moves a list of HsmBatchKey values through a buffer as a 4-byte count followed by the elements,
 * with FfiConverterTypeHsmBatchKey handling each one in list order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceTypeHsmBatchKey : FfiConverterRustBuffer<List<HsmBatchKey>> {
    override fun read(buf: ByteBuffer): List<HsmBatchKey> {
        val len = buf.getInt()
        return List<HsmBatchKey>(len) {
            FfiConverterTypeHsmBatchKey.read(buf)
        }
    }

    override fun allocationSize(value: List<HsmBatchKey>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeHsmBatchKey.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<HsmBatchKey>,
        buf: ByteBuffer,
    ) {
        // The count is written before any element because read takes it first to learn how many
        // elements to parse.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeHsmBatchKey.write(it, buf)
        }
    }
}
