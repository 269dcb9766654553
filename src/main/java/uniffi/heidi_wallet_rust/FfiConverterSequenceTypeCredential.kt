/*
 * Converts a list of Credential values to and from a buffer as a 4-byte element count followed by
 * each element, with every element handled by FfiConverterTypeCredential in list order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceTypeCredential : FfiConverterRustBuffer<List<Credential>> {
    override fun read(buf: ByteBuffer): List<Credential> {
        val len = buf.getInt()
        // List(len) runs the element reader len times in index order, so each call consumes the
        // next element in the buffer; a negative count makes List throw.
        return List<Credential>(len) {
            FfiConverterTypeCredential.read(buf)
        }
    }

    override fun allocationSize(value: List<Credential>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeCredential.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<Credential>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeCredential.write(it, buf)
        }
    }
}
