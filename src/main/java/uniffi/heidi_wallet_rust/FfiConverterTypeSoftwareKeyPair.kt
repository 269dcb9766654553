/*
 * Converts SoftwareKeyPair objects to and from native pointers. The pointer travels either
 * directly or as an 8-byte long in a buffer.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeSoftwareKeyPair: FfiConverter<SoftwareKeyPair, Pointer> {
    /**
     * Sends the pointer returned by uniffiClonePointer. lift wraps an incoming pointer in a new
     * SoftwareKeyPair.
     */
    override fun lower(value: SoftwareKeyPair): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): SoftwareKeyPair {
        return SoftwareKeyPair(value)
    }

    override fun read(buf: ByteBuffer): SoftwareKeyPair {
        // Pointers are read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 bytes to match the single long that write emits.
     */
    override fun allocationSize(value: SoftwareKeyPair) = 8UL

    override fun write(value: SoftwareKeyPair, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
