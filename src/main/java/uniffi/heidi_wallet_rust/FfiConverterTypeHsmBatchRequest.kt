/*
 * Converts a four-field batch request, two byte arrays followed by two strings, into and out of a
 * byte buffer for the foreign-function boundary.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmBatchRequest: FfiConverterRustBuffer<HsmBatchRequest> {
    override fun read(buf: ByteBuffer): HsmBatchRequest {
        return HsmBatchRequest(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * This must equal the byte count that write emits, because both cover the same four fields. A
     * field added to write but not here would leave the buffer too small.
     */
    override fun allocationSize(value: HsmBatchRequest) = (
            FfiConverterByteArray.allocationSize(value.deviceSignature)
            + FfiConverterByteArray.allocationSize(value.pinSignature)
            + FfiConverterString.allocationSize(value.pinNonce)
            + FfiConverterString.allocationSize(value.uuid)
    )

    override fun write(value: HsmBatchRequest, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.deviceSignature, buf)
        FfiConverterByteArray.write(value.pinSignature, buf)
        FfiConverterString.write(value.pinNonce, buf)
        FfiConverterString.write(value.uuid, buf)
    }
}
