/*
 * Converts SdJwt objects to and from native pointers. lower and lift do this directly, while read
 * and write carry the pointer as an 8-byte long inside a buffer.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeSdJwt: FfiConverter<SdJwt, Pointer> {
    override fun lower(value: SdJwt): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): SdJwt {
        return SdJwt(value)
    }

    override fun read(buf: ByteBuffer): SdJwt {
        // Pointers are read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8, because write stores the pointer as a single long.
     */
    override fun allocationSize(value: SdJwt) = 8UL

    override fun write(value: SdJwt, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
