/*
 * Moves an HsmSign record through a byte buffer as two byte arrays followed by three strings.
 * allocationSize reports the bytes write will use, write emits the fields, and read consumes them
 * in that same order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmSign: FfiConverterRustBuffer<HsmSign> {
    override fun read(buf: ByteBuffer): HsmSign {
        return HsmSign(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: HsmSign) = (
            FfiConverterByteArray.allocationSize(value.`deviceSignature`) +
            FfiConverterByteArray.allocationSize(value.`pinSignature`) +
            FfiConverterString.allocationSize(value.`pinNonce`) +
            FfiConverterString.allocationSize(value.`uuid`) +
            FfiConverterString.allocationSize(value.`payload`)
    )

    /**
     * pinNonce, uuid and payload are all strings, so reordering any two of them here would still
     * decode without error, only with values in the wrong fields.
     */
    override fun write(value: HsmSign, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`deviceSignature`, buf)
        FfiConverterByteArray.write(value.`pinSignature`, buf)
        FfiConverterString.write(value.`pinNonce`, buf)
        FfiConverterString.write(value.`uuid`, buf)
        FfiConverterString.write(value.`payload`, buf)
    }
}
