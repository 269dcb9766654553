/*
 * Passes a NativeSigner across the boundary as an 8-byte handle. Lowering registers the Kotlin
 * object in handleMap and sends its handle. Lifting wraps the incoming pointer in NativeSignerImpl
 * without consulting the map.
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
public object FfiConverterTypeNativeSigner: FfiConverter<NativeSigner, Pointer> {
    internal val handleMap = UniffiHandleMap<NativeSigner>()

    override fun lower(value: NativeSigner): Pointer = handleMap.insert(value).toPointer()

    override fun lift(value: Pointer): NativeSigner {
        return NativeSignerImpl(value)
    }

    override fun read(buf: ByteBuffer): NativeSigner {
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: NativeSigner) = 8UL

    override fun write(value: NativeSigner, buf: ByteBuffer) {
        // write reuses lower, so writing a signer into a buffer also registers it in handleMap.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
