/*
 * Converts a TokenResponse to and from a byte buffer as seven consecutive fields: accessToken and
 * tokenType as required strings, then optional expiresIn, refreshToken, scope, cNonce and
 * cNonceExpiresIn. read, write and allocationSize each visit the fields in this one order, so
 * moving or adding a field means changing all three. Both expiry fields are StringOrInt values, so
 * they carry either text or an unsigned number.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

object FfiConverterTypeTokenResponse: FfiConverterRustBuffer<TokenResponse> {
    override fun read(buf: ByteBuffer): TokenResponse {
        return TokenResponse(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeStringOrInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeStringOrInt.read(buf),
        )
    }

    /**
     * The record adds no header of its own, so its size is just the sum of the seven fields'
     * encoded sizes.
     */
    override fun allocationSize(value: TokenResponse) = (
            FfiConverterString.allocationSize(value.accessToken) +
            FfiConverterString.allocationSize(value.tokenType) +
            FfiConverterOptionalTypeStringOrInt.allocationSize(value.expiresIn) +
            FfiConverterOptionalString.allocationSize(value.refreshToken) +
            FfiConverterOptionalString.allocationSize(value.scope) +
            FfiConverterOptionalString.allocationSize(value.cNonce) +
            FfiConverterOptionalTypeStringOrInt.allocationSize(value.cNonceExpiresIn)
    )

    override fun write(value: TokenResponse, buf: ByteBuffer) {
            FfiConverterString.write(value.accessToken, buf)
            FfiConverterString.write(value.tokenType, buf)
            FfiConverterOptionalTypeStringOrInt.write(value.expiresIn, buf)
            FfiConverterOptionalString.write(value.refreshToken, buf)
            FfiConverterOptionalString.write(value.scope, buf)
            FfiConverterOptionalString.write(value.cNonce, buf)
            FfiConverterOptionalTypeStringOrInt.write(value.cNonceExpiresIn, buf)
    }
}
