/*
 * Serializes AuthorizationServerMetadata, a record of 28 fields, into and out of a ByteBuffer
 * through FfiConverterRustBuffer. Each field goes to a converter that matches its type: a plain
 * string for issuer, plain booleans for requirePushedAuthorizationRequests and firstPartyUsage,
 * and optional strings, optional string lists or an optional boolean for the rest. read,
 * allocationSize and write walk the fields in one identical order, so the bytes are a plain
 * concatenation with no names or tags between fields. Changing, adding or reordering a field needs
 * the same change in all three methods and on the side that produces or consumes these bytes.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeAuthorizationServerMetadata: FfiConverterRustBuffer<AuthorizationServerMetadata> {
    /**
     * Builds the record positionally from values decoded in sequence, and each read advances buf.
     * One misplaced call shifts every later field and decodes bytes with the wrong converter, for
     * example swapping the optional boolean at position 23 with the optional string at 24.
     */
    override fun read(buf: ByteBuffer): AuthorizationServerMetadata {
        return AuthorizationServerMetadata(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),        )
    }

    /**
     * Adds up the per-field sizes so the caller can size the buffer before write runs, which means
     * a field that write emits but this sum leaves out would leave write without room.
     */
    override fun allocationSize(value: AuthorizationServerMetadata): ULong {
        // The two plain Boolean fields add 1 byte each, so a value whose other 26 fields total 200
        // bytes needs 202.
        return (
            FfiConverterString.allocationSize(value.`issuer`) +
            FfiConverterOptionalString.allocationSize(value.`authorizationEndpoint`) +
            FfiConverterOptionalString.allocationSize(value.`tokenEndpoint`) +
            FfiConverterOptionalString.allocationSize(value.`jwksUri`) +
            FfiConverterOptionalString.allocationSize(value.`registrationEndpoint`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`scopesSupported`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`responseTypesSupported`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`responseModesSupported`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`grantTypesSupported`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`tokenEndpointAuthMethodsSupported`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`tokenEndpointAuthSigningAlgValuesSupported`) +
            FfiConverterOptionalString.allocationSize(value.`serviceDocumentation`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`uiLocalesSupported`) +
            FfiConverterOptionalString.allocationSize(value.`opPolicyUri`) +
            FfiConverterOptionalString.allocationSize(value.`opTosUri`) +
            FfiConverterOptionalString.allocationSize(value.`revocationEndpoint`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`revocationEndpointAuthMethodsSupported`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`revocationEndpointAuthSigningAlgValuesSupported`) +
            FfiConverterOptionalString.allocationSize(value.`introspectionEndpoint`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`introspectionEndpointAuthMethodsSupported`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`introspectionEndpointAuthSigningAlgValuesSupported`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`codeChallengeMethodsSupported`) +
            FfiConverterOptionalBoolean.allocationSize(value.`preAuthorizedGrantAnonymousAccessSupported`) +
            FfiConverterOptionalString.allocationSize(value.`pushedAuthorizationRequestEndpoint`) +
            FfiConverterBoolean.allocationSize(value.`requirePushedAuthorizationRequests`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`dpopSigningAlgValuesSupported`) +
            FfiConverterBoolean.allocationSize(value.`firstPartyUsage`) +
            FfiConverterOptionalString.allocationSize(value.`authorizationChallengeEndpoint`)        )
    }

    /**
     * Writes fields in exactly the order that read consumes them, so the output can only be
     * decoded by that same sequence.
     */
    override fun write(value: AuthorizationServerMetadata, buf: ByteBuffer) {
        // issuer is the only non-optional string, so it is written without the presence marker
        // that the optional converters put in front of their values.
        FfiConverterString.write(value.`issuer`, buf)
        FfiConverterOptionalString.write(value.`authorizationEndpoint`, buf)
        FfiConverterOptionalString.write(value.`tokenEndpoint`, buf)
        FfiConverterOptionalString.write(value.`jwksUri`, buf)
        FfiConverterOptionalString.write(value.`registrationEndpoint`, buf)
        // Six optional string lists follow, from scopesSupported through
        // tokenEndpointAuthSigningAlgValuesSupported, and a null list is encoded differently from
        // an empty one.
        FfiConverterOptionalSequenceString.write(value.`scopesSupported`, buf)
        FfiConverterOptionalSequenceString.write(value.`responseTypesSupported`, buf)
        FfiConverterOptionalSequenceString.write(value.`responseModesSupported`, buf)
        FfiConverterOptionalSequenceString.write(value.`grantTypesSupported`, buf)
        FfiConverterOptionalSequenceString.write(value.`tokenEndpointAuthMethodsSupported`, buf)
        FfiConverterOptionalSequenceString.write(value.`tokenEndpointAuthSigningAlgValuesSupported`, buf)
        FfiConverterOptionalString.write(value.`serviceDocumentation`, buf)
        FfiConverterOptionalSequenceString.write(value.`uiLocalesSupported`, buf)
        FfiConverterOptionalString.write(value.`opPolicyUri`, buf)
        FfiConverterOptionalString.write(value.`opTosUri`, buf)
        FfiConverterOptionalString.write(value.`revocationEndpoint`, buf)
        FfiConverterOptionalSequenceString.write(value.`revocationEndpointAuthMethodsSupported`, buf)
        FfiConverterOptionalSequenceString.write(value.`revocationEndpointAuthSigningAlgValuesSupported`, buf)
        FfiConverterOptionalString.write(value.`introspectionEndpoint`, buf)
        FfiConverterOptionalSequenceString.write(value.`introspectionEndpointAuthMethodsSupported`, buf)
        FfiConverterOptionalSequenceString.write(value.`introspectionEndpointAuthSigningAlgValuesSupported`, buf)
        FfiConverterOptionalSequenceString.write(value.`codeChallengeMethodsSupported`, buf)
        // preAuthorizedGrantAnonymousAccessSupported is the only optional boolean, so null stays
        // distinct from false here, unlike the two plain booleans below.
        FfiConverterOptionalBoolean.write(value.`preAuthorizedGrantAnonymousAccessSupported`, buf)
        FfiConverterOptionalString.write(value.`pushedAuthorizationRequestEndpoint`, buf)
        // requirePushedAuthorizationRequests is a plain boolean and always takes one byte, even
        // when it is false.
        FfiConverterBoolean.write(value.`requirePushedAuthorizationRequests`, buf)
        FfiConverterOptionalSequenceString.write(value.`dpopSigningAlgValuesSupported`, buf)
        // firstPartyUsage, like requirePushedAuthorizationRequests, cannot be null, so the record
        // must always hold a value for it.
        FfiConverterBoolean.write(value.`firstPartyUsage`, buf)
        // authorizationChallengeEndpoint is the last field, so read consumes nothing after it and
        // any bytes that follow in buf are not part of this record.
        FfiConverterOptionalString.write(value.`authorizationChallengeEndpoint`, buf)
    }
}
