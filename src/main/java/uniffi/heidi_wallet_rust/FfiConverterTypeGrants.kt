/*
 * Serializes Grants as two optional codes in a fixed order: the authorization code first, then the
 * pre-authorized code. read, allocationSize and write all follow this order, so a change to one
 * must be made in the others.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeGrants: FfiConverterRustBuffer<Grants> {
    override fun read(buf: ByteBuffer): Grants {
        return Grants(
            FfiConverterOptionalTypeAuthorizationCode.read(buf),
            FfiConverterOptionalTypePreAuthorizedCode.read(buf),
        )
    }

    /**
     * The sum of both fields' encoded sizes, with no extra header.
     */
    override fun allocationSize(value: Grants) = (
            FfiConverterOptionalTypeAuthorizationCode.allocationSize(value.`authorizationCode`) +
            FfiConverterOptionalTypePreAuthorizedCode.allocationSize(value.`preAuthorizedCode`)
    )

    override fun write(value: Grants, buf: ByteBuffer) {
            FfiConverterOptionalTypeAuthorizationCode.write(value.`authorizationCode`, buf)
            FfiConverterOptionalTypePreAuthorizedCode.write(value.`preAuthorizedCode`, buf)
    }
}
