/*
 * Passes a PresentationProcess across the native boundary as a raw pointer: lift and lower wrap or
 * extract the pointer, and read and write store it in a buffer as an 8-byte long.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypePresentationProcess: FfiConverter<PresentationProcess, Pointer> {

    override fun lower(value: PresentationProcess): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): PresentationProcess {
        return PresentationProcess(value)
    }

    override fun read(buf: ByteBuffer): PresentationProcess {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * This is fixed at 8 to match the single putLong in write.
     */
    override fun allocationSize(value: PresentationProcess) = 8UL

    override fun write(value: PresentationProcess, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
