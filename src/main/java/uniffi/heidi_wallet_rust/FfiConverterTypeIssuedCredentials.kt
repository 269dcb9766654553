/*
 * Converts IssuedCredentials objects to and from native pointers, passed either directly or as
 * 8-byte longs in a buffer, so read and write must agree on that fixed width.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

/**
 * @suppress
 */
public object FfiConverterTypeIssuedCredentials : FfiConverter<IssuedCredentials, Pointer> {
    /**
     * Returns the pointer produced by uniffiClonePointer, not the object itself.
     */
    override fun lower(value: IssuedCredentials): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): IssuedCredentials = IssuedCredentials(value)

    /**
     * Reads 8 bytes as a long, turns it back into a Pointer, then wraps it through lift.
     */
    override fun read(buf: ByteBuffer): IssuedCredentials = lift(buf.getLong().toPointer())

    /**
     * Fixed at 8 bytes for every value, matching the single putLong in write.
     */
    override fun allocationSize(value: IssuedCredentials) = 8UL

    override fun write(value: IssuedCredentials, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
