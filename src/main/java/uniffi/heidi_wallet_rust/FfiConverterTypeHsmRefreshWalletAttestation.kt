/*
 * Converts an HsmRefreshWalletAttestation record to and from a byte buffer as two byte arrays
 * (device and pin signatures) followed by two strings (pin nonce and uuid). Fields carry no tags,
 * so read must consume them in exactly the order write emits them.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmRefreshWalletAttestation: FfiConverterRustBuffer<HsmRefreshWalletAttestation> {
    /**
     * Constructor arguments are positional, so each read binds to the constructor parameter in the
     * same position, in the order the fields were written.
     */
    override fun read(buf: ByteBuffer): HsmRefreshWalletAttestation {
        return HsmRefreshWalletAttestation(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: HsmRefreshWalletAttestation) = (
            FfiConverterByteArray.allocationSize(value.`deviceSignature`) +
            FfiConverterByteArray.allocationSize(value.`pinSignature`) +
            FfiConverterString.allocationSize(value.`pinNonce`) +
            FfiConverterString.allocationSize(value.`uuid`)
    )

    override fun write(value: HsmRefreshWalletAttestation, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`deviceSignature`, buf)
        FfiConverterByteArray.write(value.`pinSignature`, buf)
        FfiConverterString.write(value.`pinNonce`, buf)
        FfiConverterString.write(value.`uuid`, buf)
    }
}
