/*
 * Converts a list of NativeSigner values to and from a buffer as a 4-byte count followed by each
 * element, with FfiConverterTypeNativeSigner doing each element in list order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceTypeNativeSigner : FfiConverterRustBuffer<List<NativeSigner>> {
    override fun read(buf: ByteBuffer): List<NativeSigner> {
        val len = buf.getInt()
        return List<NativeSigner>(len) {
            FfiConverterTypeNativeSigner.read(buf)
        }
    }

    override fun allocationSize(value: List<NativeSigner>): ULong {
        val sizeForLength = 4UL
        // Adds up the per-element sizes, so an empty list needs only the 4 bytes for its count.
        val sizeForItems = value.map { FfiConverterTypeNativeSigner.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<NativeSigner>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeNativeSigner.write(it, buf)
        }
    }
}
