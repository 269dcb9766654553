/*
 * Encodes an HsmRegistrationResult as a string, a byte array and a string, in that order, and
 * decodes it back the same way.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmRegistrationResult: FfiConverterRustBuffer<HsmRegistrationResult> {
    override fun read(buf: ByteBuffer): HsmRegistrationResult {
        return HsmRegistrationResult(
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: HsmRegistrationResult) = (
            FfiConverterString.allocationSize(value.`uuid`) +
            FfiConverterByteArray.allocationSize(value.`pubKey`) +
            FfiConverterString.allocationSize(value.`walletAttestation`)
    )

    /**
     * The order must match read, which fills uuid first; writing walletAttestation first would
     * still decode cleanly, but with the two strings swapped.
     */
    override fun write(value: HsmRegistrationResult, buf: ByteBuffer) {
        FfiConverterString.write(value.`uuid`, buf)
        FfiConverterByteArray.write(value.`pubKey`, buf)
        FfiConverterString.write(value.`walletAttestation`, buf)
    }
}
