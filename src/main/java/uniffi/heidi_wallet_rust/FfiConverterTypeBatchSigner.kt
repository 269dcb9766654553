/*
 * Passes BatchSigner values across the native boundary: lower registers a Kotlin signer in
 * handleMap and sends its handle as a pointer, while lift wraps an incoming pointer in
 * BatchSignerImpl without looking in the map.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.UniffiHandleMap
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

// Kotlin-implemented signers are handed to Rust as handles into this map.
public object FfiConverterTypeBatchSigner: FfiConverter<BatchSigner, Pointer> {
    internal val handleMap = UniffiHandleMap<BatchSigner>()

    override fun lower(value: BatchSigner): Pointer {
        return handleMap.insert(value).toPointer()
    }
    override fun lift(value: Pointer): BatchSigner {
        return BatchSignerImpl(value)
    }
    override fun read(buf: ByteBuffer): BatchSigner {
        return lift(buf.getLong().toPointer())
    }
    override fun allocationSize(value: BatchSigner): ULong {
        return 8UL
    }
    /**
     * Each write goes through lower, so every call adds a fresh entry to handleMap, even for the
     * same signer.
     */
    override fun write(value: BatchSigner, buf: ByteBuffer) {
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
