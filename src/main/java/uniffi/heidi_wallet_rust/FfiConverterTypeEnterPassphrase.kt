/*
 * Passes EnterPassphrase objects across the boundary: lower stores the object in handleMap and
 * sends the returned handle as a pointer, while lift wraps an incoming pointer in
 * EnterPassphraseImpl rather than looking it up in the map.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer
import uniffi.runtime.UniffiHandleMap

public object FfiConverterTypeEnterPassphrase: FfiConverter<EnterPassphrase, Pointer> {
    /**
     * Holds the objects passed to lower, and write also goes through lower, so each write adds an
     * entry too.
     */
    internal val handleMap = UniffiHandleMap<EnterPassphrase>()

    override fun lower(value: EnterPassphrase): Pointer {
        return handleMap.insert(value).toPointer()
    }

    override fun lift(value: Pointer): EnterPassphrase {
        return EnterPassphraseImpl(value)
    }
    override fun read(buf: ByteBuffer): EnterPassphrase {
        // Pointers are transferred as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: EnterPassphrase) = 8UL

    override fun write(value: EnterPassphrase, buf: ByteBuffer) {
        // Pointers are transferred as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
