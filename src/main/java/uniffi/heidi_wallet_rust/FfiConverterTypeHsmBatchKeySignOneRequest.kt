/*
 * Converts a six-field batch key-signing request to and from a flat byte buffer, one field after
 * another, so the value can cross the foreign-function boundary. The read, allocationSize and
 * write methods must all walk the fields in the same order: two byte arrays, then four strings.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmBatchKeySignOneRequest: FfiConverterRustBuffer<HsmBatchKeySignOneRequest> {
    override fun read(buf: ByteBuffer): HsmBatchKeySignOneRequest {
        // The arguments are positional, so the constructor's parameter order must match the write
        // order below. If the orders differ, fields of the same type would be swapped without any
        // error.
        return HsmBatchKeySignOneRequest(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: HsmBatchKeySignOneRequest) = (
            FfiConverterByteArray.allocationSize(value.deviceSignature)
            + FfiConverterByteArray.allocationSize(value.pinSignature)
            + FfiConverterString.allocationSize(value.pinNonce)
            + FfiConverterString.allocationSize(value.uuid)
            + FfiConverterString.allocationSize(value.payload)
            + FfiConverterString.allocationSize(value.keyId)
    )

    override fun write(value: HsmBatchKeySignOneRequest, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.deviceSignature, buf)
        FfiConverterByteArray.write(value.pinSignature, buf)
        FfiConverterString.write(value.pinNonce, buf)
        FfiConverterString.write(value.uuid, buf)
        FfiConverterString.write(value.payload, buf)
        FfiConverterString.write(value.keyId, buf)
    }
}
