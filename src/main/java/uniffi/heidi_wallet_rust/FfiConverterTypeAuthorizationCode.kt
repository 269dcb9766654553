/*
 * Converts an AuthorizationCode record to and from a ByteBuffer as two optional strings in a fixed
 * order: issuerState first, then authorizationServer.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeAuthorizationCode: FfiConverterRustBuffer<AuthorizationCode> {
    override fun read(buf: ByteBuffer): AuthorizationCode {
        // The constructor arguments are positional, so the first value read must fill the
        // issuerState slot to mirror the order that write uses.
        return AuthorizationCode(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),        )
    }

    override fun allocationSize(value: AuthorizationCode): ULong {
        return (
            FfiConverterOptionalString.allocationSize(value.`issuerState`) +
            FfiConverterOptionalString.allocationSize(value.`authorizationServer`)        )
    }

    override fun write(value: AuthorizationCode, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.`issuerState`, buf)
        FfiConverterOptionalString.write(value.`authorizationServer`, buf)
    }
}
