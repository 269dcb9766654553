/*
 * Serializes an HsmPayload record to and from a flat byte buffer as five untagged fields in fixed
 * order: four byte arrays followed by one string. read, write and allocationSize must list the
 * fields in the same sequence, since the buffer carries no field names to match them by.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmPayload: FfiConverterRustBuffer<HsmPayload> {
    override fun read(buf: ByteBuffer): HsmPayload {
        return HsmPayload(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * Sum of the five fields' encoded sizes, so a caller can reserve the buffer before write fills
     * it; any field added to write must also be added here.
     */
    override fun allocationSize(value: HsmPayload) = (
            FfiConverterByteArray.allocationSize(value.`devicePubKey`) +
            FfiConverterByteArray.allocationSize(value.`deviceSignature`) +
            FfiConverterByteArray.allocationSize(value.`pinPubKey`) +
            FfiConverterByteArray.allocationSize(value.`pinSignature`) +
            FfiConverterString.allocationSize(value.`pinNonce`)
    )

    override fun write(value: HsmPayload, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`devicePubKey`, buf)
        FfiConverterByteArray.write(value.`deviceSignature`, buf)
        FfiConverterByteArray.write(value.`pinPubKey`, buf)
        FfiConverterByteArray.write(value.`pinSignature`, buf)
        FfiConverterString.write(value.`pinNonce`, buf)
    }
}
