/*
 * Serializes HsmBatchKeySignManyRequest as five fields in a fixed order: the deviceSignature and
 * pinSignature bytes, the pinNonce and uuid strings, then the hashedPops list. read,
 * allocationSize and write must agree on this order and on each field's converter, because the
 * buffer carries no field names.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmBatchKeySignManyRequest: FfiConverterRustBuffer<HsmBatchKeySignManyRequest> {
    override fun read(buf: ByteBuffer): HsmBatchKeySignManyRequest {
        // The arguments are positional. The two byte arrays share a type, and so do the two
        // strings, so swapping either pair would still compile but would assign the values to the
        // wrong fields.
        return HsmBatchKeySignManyRequest(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: HsmBatchKeySignManyRequest) = (
            FfiConverterByteArray.allocationSize(value.`deviceSignature`) +
            FfiConverterByteArray.allocationSize(value.`pinSignature`) +
            FfiConverterString.allocationSize(value.`pinNonce`) +
            FfiConverterString.allocationSize(value.`uuid`) +
            FfiConverterSequenceString.allocationSize(value.`hashedPops`)
    )

    override fun write(value: HsmBatchKeySignManyRequest, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.`deviceSignature`, buf)
            FfiConverterByteArray.write(value.`pinSignature`, buf)
            FfiConverterString.write(value.`pinNonce`, buf)
            FfiConverterString.write(value.`uuid`, buf)
            FfiConverterSequenceString.write(value.`hashedPops`, buf)
    }
}
