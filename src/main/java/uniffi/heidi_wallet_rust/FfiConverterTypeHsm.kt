/*
 * Passes Hsm objects across the native boundary as pointers, directly through lower and lift, or
 * as a 64-bit value in a buffer through write and read.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeHsm: FfiConverter<Hsm, Pointer> {
    override fun lower(value: Hsm): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Hsm = Hsm(value)

    override fun read(buf: ByteBuffer): Hsm = lift(buf.getLong().toPointer())

    /**
     * Matches the 8-byte Long that write puts.
     */
    override fun allocationSize(value: Hsm) = 8UL

    override fun write(value: Hsm, buf: ByteBuffer) {
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
