/*
 * Maps SecureSubject objects to native pointers and back. The buffer path stores each pointer as
 * one 8-byte long.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeSecureSubject: FfiConverter<SecureSubject, Pointer> {
    override fun lower(value: SecureSubject): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): SecureSubject {
        return SecureSubject(value)
    }

    /**
     * Turns the long back into a pointer and then goes through lift, so the buffer form and the
     * direct form build the object the same way.
     */
    override fun read(buf: ByteBuffer): SecureSubject {
        // Pointers are read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, since the pointer is written as a single long.
     */
    override fun allocationSize(value: SecureSubject) = 8UL

    override fun write(value: SecureSubject, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
