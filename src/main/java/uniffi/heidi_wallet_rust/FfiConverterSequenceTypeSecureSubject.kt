/*
 * Serializes lists of SecureSubject as a 4-byte count followed by each element in order, using
 * FfiConverterTypeSecureSubject for every element when reading, sizing and writing.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeSecureSubject : FfiConverterRustBuffer<List<SecureSubject>> {
    override fun read(buf: ByteBuffer): List<SecureSubject> {
        val len = buf.getInt()
        // Elements are read back to back, so each element's read must consume exactly the bytes
        // its write produced, or every later element is misread.
        return List<SecureSubject>(len) {
            FfiConverterTypeSecureSubject.read(buf)
        }
    }

    override fun allocationSize(value: List<SecureSubject>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSecureSubject.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SecureSubject>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSecureSubject.write(it, buf)
        }
    }
}
