/*
 * Passes DpopAuth objects across the boundary as native pointers: lower returns the object's
 * uniffiClonePointer() result, lift wraps a received pointer in a new DpopAuth, and inside buffers
 * the pointer travels as an eight-byte long.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeDpopAuth: FfiConverter<DpopAuth, Pointer> {
    override fun lower(value: DpopAuth): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): DpopAuth {
        return DpopAuth(value)
    }

    override fun read(buf: ByteBuffer): DpopAuth {
        // Pointers are transferred as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: DpopAuth) = 8UL

    override fun write(value: DpopAuth, buf: ByteBuffer) {
        // Pointers are transferred as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
