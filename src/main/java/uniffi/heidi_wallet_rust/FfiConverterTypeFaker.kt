/*
 * Converts Faker objects to and from native pointers: lower passes on the pointer from
 * uniffiClonePointer, lift wraps a pointer in a new Faker, and read and write carry it in a buffer
 * as one long.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeFaker: FfiConverter<Faker, Pointer> {
    override fun lower(value: Faker): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Faker {
        return Faker(value)
    }

    override fun read(buf: ByteBuffer): Faker {
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Faker) = ULong.SIZE_BYTES.toULong()

    override fun write(value: Faker, buf: ByteBuffer) {
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
