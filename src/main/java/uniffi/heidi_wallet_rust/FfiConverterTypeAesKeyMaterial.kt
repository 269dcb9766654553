/*
 * Passes AesKeyMaterial across the FFI boundary as a handle. lower stores the object in a handle
 * map and returns the handle as a pointer, while lift wraps an incoming pointer in
 * AesKeyMaterialImpl. read and write carry that handle as an 8-byte long.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.UniffiHandleMap
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

/**
 * @suppress
 */
object FfiConverterTypeAesKeyMaterial: FfiConverter<AesKeyMaterial, Pointer> {
    internal val handleMap = UniffiHandleMap<AesKeyMaterial>()
    override fun lower(value: AesKeyMaterial): Pointer {
        return handleMap.insert(value).toPointer()
    }

    override fun lift(value: Pointer): AesKeyMaterial {
        return AesKeyMaterialImpl(value)
    }

    override fun read(buf: ByteBuffer): AesKeyMaterial {
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: AesKeyMaterial): ULong = 8UL

    override fun write(value: AesKeyMaterial, buf: ByteBuffer) {
        // write goes through lower, so each write inserts the value into the handle map again.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
