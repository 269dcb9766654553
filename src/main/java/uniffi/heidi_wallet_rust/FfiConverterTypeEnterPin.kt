/*
 * Converts EnterPin values to and from native pointers. lower stores the Kotlin object in
 * handleMap and turns the returned handle into a Pointer, while lift wraps an incoming pointer in
 * EnterPinImpl.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.UniffiHandleMap
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeEnterPin: FfiConverter<EnterPin, Pointer> {
    /**
     * Every call to lower inserts here, so each lowered value gets its own entry.
     */
    internal val handleMap = UniffiHandleMap<EnterPin>()

    override fun lower(value: EnterPin): Pointer {
        return handleMap.insert(value).toPointer()
    }

    override fun lift(value: Pointer): EnterPin {
        return EnterPinImpl(value)
    }

    override fun read(buf: ByteBuffer): EnterPin {
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, because write stores the pointer as a single long.
     */
    override fun allocationSize(value: EnterPin) = ULong.SIZE_BYTES.toULong()

    override fun write(value: EnterPin, buf: ByteBuffer) {
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
