/*
 * Serializes an AuthorizationRequestReference as the string requestUri followed by the unsigned
 * integer expiresIn, and read, allocationSize and write must all keep that order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterUInt

public object FfiConverterTypeAuthorizationRequestReference: FfiConverterRustBuffer<AuthorizationRequestReference> {
    override fun read(buf: ByteBuffer): AuthorizationRequestReference {
        return AuthorizationRequestReference(
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),        )
    }

    /**
     * The size is the string's encoded size plus 4 bytes for the UInt; for example, a requestUri
     * whose encoding takes 10 bytes gives a total of 14.
     */
    override fun allocationSize(value: AuthorizationRequestReference): ULong {
        return (
            FfiConverterString.allocationSize(value.`requestUri`) +
            FfiConverterUInt.allocationSize(value.`expiresIn`)        )
    }

    override fun write(value: AuthorizationRequestReference, buf: ByteBuffer) {
        FfiConverterString.write(value.`requestUri`, buf)
        FfiConverterUInt.write(value.`expiresIn`, buf)
    }
}
