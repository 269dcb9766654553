package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

object FfiConverterTypeTokenRequest : FfiConverterRustBuffer<TokenRequest> {
    override fun read(buf: ByteBuffer): TokenRequest {
        // Tags 1, 2 and 3 map to AuthorizationCode, TokenRefresh and PreAuthorizedCode. Write must
        // use the same numbers, and any other tag throws.
        return when (buf.getInt()) {
            // Arguments are positional and are read in the order write emits them: code,
            // codeVerifier, redirectUri, clientId.
            1 -> TokenRequest.AuthorizationCode(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            // Unlike the other variants, the optional clientId comes before the required
            // refreshToken. Swapping either side misreads both fields.
            2 -> TokenRequest.TokenRefresh(
                FfiConverterOptionalString.read(buf),
                FfiConverterString.read(buf),
            )
            3 -> TokenRequest.PreAuthorizedCode(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each branch must count exactly what the matching write branch emits: the 4-byte tag plus
     * every field.
     */
    override fun allocationSize(value: TokenRequest) = when(value) {
        is TokenRequest.AuthorizationCode -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.code)
            + FfiConverterOptionalString.allocationSize(value.codeVerifier)
            + FfiConverterOptionalString.allocationSize(value.redirectUri)
            + FfiConverterOptionalString.allocationSize(value.clientId)
        )
        is TokenRequest.TokenRefresh -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterOptionalString.allocationSize(value.clientId)
            + FfiConverterString.allocationSize(value.refreshToken)
        )
        is TokenRequest.PreAuthorizedCode -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.preAuthorizedCode)
            + FfiConverterOptionalString.allocationSize(value.txCode)
        )
    }

    override fun write(value: TokenRequest, buf: ByteBuffer) {
        when(value) {
            is TokenRequest.AuthorizationCode -> {
                buf.putInt(1)
                FfiConverterString.write(value.code, buf)
                FfiConverterOptionalString.write(value.codeVerifier, buf)
                FfiConverterOptionalString.write(value.redirectUri, buf)
                FfiConverterOptionalString.write(value.clientId, buf)
                Unit
            }
            is TokenRequest.TokenRefresh -> {
                buf.putInt(2)
                // Keep this order in step with the read branch for tag 2.
                FfiConverterOptionalString.write(value.clientId, buf)
                FfiConverterString.write(value.refreshToken, buf)
                Unit
            }
            is TokenRequest.PreAuthorizedCode -> {
                buf.putInt(3)
                FfiConverterString.write(value.preAuthorizedCode, buf)
                FfiConverterOptionalString.write(value.txCode, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
