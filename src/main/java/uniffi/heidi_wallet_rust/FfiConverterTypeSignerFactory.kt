/*
 * Passes SignerFactory values across the boundary as handles. An outgoing value is registered in
 * handleMap, and the handle that insert returns is sent as a pointer. An incoming pointer is
 * wrapped in a SignerFactoryImpl.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.UniffiHandleMap
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeSignerFactory: FfiConverter<SignerFactory, Pointer> {
    /**
     * Holds the lowered SignerFactory values keyed by their handles.
     */
    internal val handleMap = UniffiHandleMap<SignerFactory>()

    override fun lower(value: SignerFactory): Pointer {
        return handleMap.insert(value).toPointer()
    }

    override fun lift(value: Pointer): SignerFactory {
        // Does not consult handleMap. It always builds a SignerFactoryImpl around the pointer, so
        // lift is not the inverse of lower.
        return SignerFactoryImpl(value)
    }

    override fun read(buf: ByteBuffer): SignerFactory {
        // Pointers are read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: SignerFactory) = 8UL

    override fun write(value: SignerFactory, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
