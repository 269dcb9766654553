/*
 * Serializes a PushedAuthorizationRequest record into a byte buffer and reads it back, field by
 * field, so it can cross the foreign-function boundary. The methods read, allocationSize and write
 * must all walk the same eight fields in the same order: two plain strings followed by six
 * optional strings. Reordering the fields in one method but not the others would misalign every
 * field after the change.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypePushedAuthorizationRequest: FfiConverterRustBuffer<PushedAuthorizationRequest> {
    override fun read(buf: ByteBuffer): PushedAuthorizationRequest {
        // The constructor arguments are positional, so these reads must follow both the
        // constructor's parameter order and the order that write uses.
        return PushedAuthorizationRequest(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Adds up the per-field sizes so the caller can size a buffer before write fills it.
     */
    override fun allocationSize(value: PushedAuthorizationRequest): ULong {
        return (
            FfiConverterString.allocationSize(value.`responseType`) +
            FfiConverterString.allocationSize(value.`clientId`) +
            FfiConverterOptionalString.allocationSize(value.`redirectUri`) +
            FfiConverterOptionalString.allocationSize(value.`scope`) +
            FfiConverterOptionalString.allocationSize(value.`state`) +
            FfiConverterOptionalString.allocationSize(value.`codeChallenge`) +
            FfiConverterOptionalString.allocationSize(value.`codeChallengeMethod`) +
            FfiConverterOptionalString.allocationSize(value.`issuerState`)
        )
    }

    /**
     * Writes the fields in exactly the order that read consumes them.
     */
    override fun write(value: PushedAuthorizationRequest, buf: ByteBuffer) {
        FfiConverterString.write(value.`responseType`, buf)
        FfiConverterString.write(value.`clientId`, buf)
        FfiConverterOptionalString.write(value.`redirectUri`, buf)
        FfiConverterOptionalString.write(value.`scope`, buf)
        FfiConverterOptionalString.write(value.`state`, buf)
        FfiConverterOptionalString.write(value.`codeChallenge`, buf)
        FfiConverterOptionalString.write(value.`codeChallengeMethod`, buf)
        FfiConverterOptionalString.write(value.`issuerState`, buf)
    }
}
