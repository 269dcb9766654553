/*
 * Passes WalletBackend objects across the boundary as native pointers. lower hands over the
 * pointer returned by uniffiClonePointer, and lift wraps a received pointer in a new
 * WalletBackend. read and write carry that pointer inside a buffer as an 8-byte long.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeWalletBackend: FfiConverter<WalletBackend, Pointer> {
    override fun lower(value: WalletBackend): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WalletBackend {
        return WalletBackend(value)
    }

    override fun read(buf: ByteBuffer): WalletBackend {
        // Pointers are passed as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    /**
     * This fixed size matches the single long that write puts in the buffer.
     */
    override fun allocationSize(value: WalletBackend) = 8UL

    override fun write(value: WalletBackend, buf: ByteBuffer) {
        // Pointers are passed as 8-byte values.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
