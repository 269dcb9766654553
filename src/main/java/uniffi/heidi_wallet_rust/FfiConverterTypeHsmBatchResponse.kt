/*
 * Converts a batch response, a sequence of keys followed by a signature byte array, to and from a
 * byte buffer. The read and write methods keep that order, and allocationSize sums the same two
 * parts.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeHsmBatchResponse: FfiConverterRustBuffer<HsmBatchResponse> {
    override fun read(buf: ByteBuffer): HsmBatchResponse {
        // The key sequence is read first because the signature bytes start where the sequence
        // ends.
        return HsmBatchResponse(
            FfiConverterSequenceTypeHsmBatchKey.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: HsmBatchResponse) = (
            FfiConverterSequenceTypeHsmBatchKey.allocationSize(value.keys)
            + FfiConverterByteArray.allocationSize(value.signature)
    )

    override fun write(value: HsmBatchResponse, buf: ByteBuffer) {
        FfiConverterSequenceTypeHsmBatchKey.write(value.keys, buf)
        FfiConverterByteArray.write(value.signature, buf)
    }
}
