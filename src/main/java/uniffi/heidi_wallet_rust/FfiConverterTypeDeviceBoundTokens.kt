/*
 * Serializes DeviceBoundTokens as three optional strings (accessToken, refreshToken, cNonce)
 * followed by the dpopKeyReference byte array, and read, write and allocationSize walk the fields
 * in that one order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeDeviceBoundTokens: FfiConverterRustBuffer<DeviceBoundTokens> {
    /**
     * Constructor arguments are positional, so they follow the order that write emits.
     */
    override fun read(buf: ByteBuffer) = DeviceBoundTokens(
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterByteArray.read(buf),
        )

    /**
     * This sum must cover exactly the bytes write emits, so a field added to write needs its size
     * added here too.
     */
    override fun allocationSize(value: DeviceBoundTokens) = (
            FfiConverterOptionalString.allocationSize(value.accessToken)
            + FfiConverterOptionalString.allocationSize(value.refreshToken)
            + FfiConverterOptionalString.allocationSize(value.cNonce)
            + FfiConverterByteArray.allocationSize(value.dpopKeyReference)
    )

    override fun write(value: DeviceBoundTokens, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.accessToken, buf)
        FfiConverterOptionalString.write(value.refreshToken, buf)
        FfiConverterOptionalString.write(value.cNonce, buf)
        FfiConverterByteArray.write(value.dpopKeyReference, buf)
    }
}
