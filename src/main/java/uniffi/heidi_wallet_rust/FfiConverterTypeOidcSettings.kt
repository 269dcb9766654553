/*
 * Moves OidcSettings objects across the boundary as native pointers, which buffers hold as 8-byte
 * longs.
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
public object FfiConverterTypeOidcSettings: FfiConverter<OidcSettings, Pointer> {

    override fun lower(value: OidcSettings): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): OidcSettings {
        return OidcSettings(value)
    }

    /**
     * Reads the 8-byte value that write stores and turns it back into a pointer before wrapping
     * it.
     */
    override fun read(buf: ByteBuffer): OidcSettings {
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: OidcSettings) = 8UL

    override fun write(value: OidcSettings, buf: ByteBuffer) {
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
