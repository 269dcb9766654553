package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer

import java.nio.ByteBuffer

import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer
import uniffi.runtime.UniffiHandleMap

public object FfiConverterTypeEnterPassphrase: FfiConverter<EnterPassphrase, Pointer> {
    /**
     * This holds Kotlin implementations handed across, keyed by the handle that lower passes as a
     * pointer.
     */
    internal val handleMap = UniffiHandleMap<EnterPassphrase>()

    override fun lower(value: EnterPassphrase): Pointer {
        // The value stays in handleMap after this call, so repeated lowering adds further entries.
        return toPointer(handleMap.insert(value))
    }

    override fun lift(value: Pointer): EnterPassphrase {
        // Lift always wraps the pointer in EnterPassphraseImpl. It does not look the value up in
        // handleMap.
        return EnterPassphraseImpl(value)
    }
    override fun read_GLPrAM8(buf: ByteBuffer): EnterPassphrase {
        // Pointers are transferred as 8 bytes.
        return lift(toPointer(buf.getLong()))
    }

    override fun allocationSize_I7RO_PI(value: EnterPassphrase) = 8UL

    override fun write_wUAv7VE(value: EnterPassphrase, buf: ByteBuffer) {
        // Pointers are transferred as 8 bytes.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
