/*
 * Serializes lists of VerifiableCredential as a 4-byte count followed by each element, delegating
 * every element to FfiConverterTypeVerifiableCredential.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeVerifiableCredential : FfiConverterRustBuffer<List<VerifiableCredential>> {
    override fun read(buf: ByteBuffer): List<VerifiableCredential> {
        // The count is taken directly from the buffer. A count of zero produces an empty list
        // without reading any more bytes, and a negative count makes List construction throw.
        val len = buf.getInt()
        return List<VerifiableCredential>(len) {
            FfiConverterTypeVerifiableCredential.read(buf)
        }
    }

    override fun allocationSize(value: List<VerifiableCredential>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeVerifiableCredential.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<VerifiableCredential>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeVerifiableCredential.write(it, buf)
        }
    }
}
