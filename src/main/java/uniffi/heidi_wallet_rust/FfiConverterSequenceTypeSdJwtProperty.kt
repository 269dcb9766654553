/*
 * Serializes lists of SdJwtProperty to and from a byte buffer. Each list is written as a 4-byte
 * element count followed by its elements in order, and FfiConverterTypeSdJwtProperty handles each
 * element.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeSdJwtProperty : FfiConverterRustBuffer<List<SdJwtProperty>> {
    override fun read(buf: ByteBuffer): List<SdJwtProperty> {
        val len = buf.getInt()
        return List<SdJwtProperty>(len) {
            FfiConverterTypeSdJwtProperty.read(buf)
        }
    }

    override fun allocationSize(value: List<SdJwtProperty>): ULong {
        val sizeForLength = 4UL
        // The total size is the 4-byte count plus each element's own size, so three elements of 10
        // bytes each need 34 bytes.
        val sizeForItems = value.map { FfiConverterTypeSdJwtProperty.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SdJwtProperty>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSdJwtProperty.write(it, buf)
        }
    }
}
