package uniffi.heidi_wallet_rust

import java.nio.ByteBuffer

import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeDeviceBoundTokens: FfiConverterRustBuffer<DeviceBoundTokens> {
    /**
     * Field order is positional and must match write: accessToken, refreshToken, cNonce, then
     * dpopKeyReference.
     */
    override fun read_GLPrAM8(buf: ByteBuffer) = DeviceBoundTokens(
        FfiConverterOptionalString.read_GLPrAM8(buf),
        FfiConverterOptionalString.read_GLPrAM8(buf),
        FfiConverterOptionalString.read_GLPrAM8(buf),
        FfiConverterByteArray.read_GLPrAM8(buf),
        )

    /**
     * This is the sum of each field's encoded size, so a null token still costs its optional
     * marker.
     */
    override fun allocationSize_I7RO_PI(value: DeviceBoundTokens) = (
            FfiConverterOptionalString.allocationSize_I7RO_PI(value.accessToken)
            + FfiConverterOptionalString.allocationSize_I7RO_PI(value.refreshToken)
            + FfiConverterOptionalString.allocationSize_I7RO_PI(value.cNonce)
            + FfiConverterByteArray.allocationSize_I7RO_PI(value.dpopKeyReference)
    )

    override fun write_wUAv7VE(value: DeviceBoundTokens, buf: ByteBuffer) {
        FfiConverterOptionalString.write_wUAv7VE(value.accessToken, buf)
        FfiConverterOptionalString.write_wUAv7VE(value.refreshToken, buf)
        FfiConverterOptionalString.write_wUAv7VE(value.cNonce, buf)
        FfiConverterByteArray.write_wUAv7VE(value.dpopKeyReference, buf)
    }
}
