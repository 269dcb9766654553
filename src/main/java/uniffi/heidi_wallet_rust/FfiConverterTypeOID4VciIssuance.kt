/*
 * Moves Oid4VciIssuance objects across the boundary as native pointers, which buffers hold as
 * 8-byte longs.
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
public object FfiConverterTypeOID4VciIssuance: FfiConverter<Oid4VciIssuance, Pointer> {

    /**
     * Lowering goes through uniffiClonePointer, and write reuses lower, so both paths hand out
     * that pointer.
     */
    override fun lower(value: Oid4VciIssuance): Pointer = value.uniffiClonePointer()

    /**
     * Both lift and read wrap the given pointer in a new Oid4VciIssuance.
     */
    override fun lift(value: Pointer): Oid4VciIssuance {
        return Oid4VciIssuance(value)
    }

    override fun read(buf: ByteBuffer): Oid4VciIssuance {
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Oid4VciIssuance) = 8UL

    override fun write(value: Oid4VciIssuance, buf: ByteBuffer) {
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
