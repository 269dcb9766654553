/*
 * Converts FrostHsm objects to and from native pointers: lower passes on the pointer from
 * uniffiClonePointer, lift wraps a pointer in a new FrostHsm, and read and write carry it in a
 * buffer as an 8-byte long.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeFrostHsm: FfiConverter<FrostHsm, Pointer> {
    override fun lower(value: FrostHsm): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): FrostHsm {
        return FrostHsm(value)
    }

    override fun read(buf: ByteBuffer): FrostHsm {
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: FrostHsm) = ULong.SIZE_BYTES.toULong()

    override fun write(value: FrostHsm, buf: ByteBuffer) {
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
