/*
 * Passes FrostSigner objects across the native boundary as pointers, directly through lower and
 * lift, or as a 64-bit value in a buffer through write and read.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeFrostSigner: FfiConverter<FrostSigner, Pointer> {
    override fun lower(value: FrostSigner): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): FrostSigner = FrostSigner(value)

    override fun read(buf: ByteBuffer): FrostSigner = lift(buf.getLong().toPointer())

    /**
     * Eight bytes, the size of the Long that write puts and read takes.
     */
    override fun allocationSize(value: FrostSigner) = 8UL

    override fun write(value: FrostSigner, buf: ByteBuffer) {
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
