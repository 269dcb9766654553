/*
 * Converts a WalletAttestationResult, whose only field is the walletAttestation string, to and
 * from a buffer. The record's encoding is exactly that string's encoding, so read, write and
 * allocationSize each delegate to FfiConverterString.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeWalletAttestationResult : FfiConverterRustBuffer<WalletAttestationResult> {
    override fun read(buf: ByteBuffer): WalletAttestationResult {
        return WalletAttestationResult(
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: WalletAttestationResult) = (
            FfiConverterString.allocationSize(value.walletAttestation)
    )

    override fun write(value: WalletAttestationResult, buf: ByteBuffer) {
            FfiConverterString.write(value.walletAttestation, buf)
    }
}
