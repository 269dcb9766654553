/*
 * Serializes a FrostNonce as two byte arrays in a fixed order, identifier then nonce, and reads
 * them back in that order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeFrostNonce: FfiConverterRustBuffer<FrostNonce> {
    override fun read(buf: ByteBuffer): FrostNonce {
        return FrostNonce(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * Sum of both arrays' encoded sizes, matching the two writes below.
     */
    override fun allocationSize(value: FrostNonce) = (
            FfiConverterByteArray.allocationSize(value.identifier) +
            FfiConverterByteArray.allocationSize(value.nonce)
    )

    /**
     * Swapping these two writes would make read put the nonce bytes into identifier.
     */
    override fun write(value: FrostNonce, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.identifier, buf)
        FfiConverterByteArray.write(value.nonce, buf)
    }
}
