/*
 * Converts an eight-field PIN-change request between a Kotlin value and a byte buffer. The layout
 * is four signature byte arrays (old device, old PIN, new device, new PIN), then the nonce and
 * uuid strings, then two public-key byte arrays. The read, allocationSize and write methods all
 * follow that sequence.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmChangePinRequest: FfiConverterRustBuffer<HsmChangePinRequest> {
    override fun read(buf: ByteBuffer): HsmChangePinRequest {
        // Six of the eight arguments are byte arrays. A constructor whose parameter order differed
        // from the write order would still compile and run, but it would mix up signatures and
        // keys.
        return HsmChangePinRequest(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: HsmChangePinRequest) = (
            FfiConverterByteArray.allocationSize(value.oldDeviceSignature)
            + FfiConverterByteArray.allocationSize(value.oldPinSignature)
            + FfiConverterByteArray.allocationSize(value.newDeviceSignature)
            + FfiConverterByteArray.allocationSize(value.newPinSignature)
            + FfiConverterString.allocationSize(value.pinNonce)
            + FfiConverterString.allocationSize(value.uuid)
            + FfiConverterByteArray.allocationSize(value.devicePubKey)
            + FfiConverterByteArray.allocationSize(value.pinPubKey)
    )

    /**
     * Each write moves the buffer position forward, so reordering these calls changes the byte
     * layout that read expects.
     */
    override fun write(value: HsmChangePinRequest, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.oldDeviceSignature, buf)
        FfiConverterByteArray.write(value.oldPinSignature, buf)
        FfiConverterByteArray.write(value.newDeviceSignature, buf)
        FfiConverterByteArray.write(value.newPinSignature, buf)
        FfiConverterString.write(value.pinNonce, buf)
        FfiConverterString.write(value.uuid, buf)
        FfiConverterByteArray.write(value.devicePubKey, buf)
        FfiConverterByteArray.write(value.pinPubKey, buf)
    }
}
