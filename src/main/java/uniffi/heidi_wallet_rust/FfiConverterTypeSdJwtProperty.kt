/*
 * Moves SdJwtProperty objects across the boundary as native pointers, either directly or packed
 * into a buffer as an 8-byte long.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeSdJwtProperty: FfiConverter<SdJwtProperty, Pointer> {
    /**
     * Sends the pointer that uniffiClonePointer returns. lift builds a new SdJwtProperty around an
     * incoming pointer.
     */
    override fun lower(value: SdJwtProperty): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): SdJwtProperty {
        return SdJwtProperty(value)
    }

    override fun read(buf: ByteBuffer): SdJwtProperty {
        // Pointers are read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * A constant size that matches the single putLong in write.
     */
    override fun allocationSize(value: SdJwtProperty) = 8UL

    override fun write(value: SdJwtProperty, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
