/*
 * Carries Backuper objects across the native boundary as raw pointers: lower hands out the pointer
 * from uniffiClonePointer, lift wraps a pointer in a new Backuper, and buffers hold it as one
 * long.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeBackuper: FfiConverter<Backuper, Pointer> {
    override fun lower(value: Backuper): Pointer {
        return value.uniffiClonePointer()
    }
    override fun lift(value: Pointer): Backuper {
        return Backuper(value)
    }
    override fun read(buf: ByteBuffer) : Backuper {
        return lift(buf.getLong().toPointer())
    }
    override fun allocationSize(value: Backuper) : ULong {
        // Fixed at 8 because write stores only the pointer, as a single long, whatever the object
        // holds.
        return 8UL
    }
    override fun write(value: Backuper, buf: ByteBuffer) {
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
