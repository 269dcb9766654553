package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

// FfiConverter for the HsmSupportObject object type, which is passed across the FFI as a pointer.
public object FfiConverterTypeHsmSupportObject : FfiConverter<HsmSupportObject, Pointer> {
    override fun lower(value: HsmSupportObject): Pointer {
        // write() goes through lower(), so each serialized pointer is a fresh clone rather than
        // this object's own pointer.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): HsmSupportObject {
        return HsmSupportObject(value)
    }

    override fun read(buf: ByteBuffer): HsmSupportObject {
        // Pointers are read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8, matching the long used by read() and write() on every platform.
     */
    override fun allocationSize(value: HsmSupportObject) = 8UL

    override fun write(value: HsmSupportObject, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
