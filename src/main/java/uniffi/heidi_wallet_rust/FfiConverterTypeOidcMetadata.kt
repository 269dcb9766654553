/*
 * Serializes OidcMetadata as its four fields back to back: three strings, with an optional string
 * for authorizationMetadata in third place.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeOidcMetadata: FfiConverterRustBuffer<OidcMetadata> {
    override fun read(buf: ByteBuffer): OidcMetadata {
        // Constructor arguments are positional, so these reads must stay in the same order as the
        // writes below; swapping two would silently mix up string fields.
        return OidcMetadata(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * The total size is just the sum of the four field sizes, with no header.
     */
    override fun allocationSize(value: OidcMetadata) = (
            FfiConverterString.allocationSize(value.`oidcSettings`) +
            FfiConverterString.allocationSize(value.`credentialIssuerMetadata`) +
            FfiConverterOptionalString.allocationSize(value.`authorizationMetadata`) +
            FfiConverterString.allocationSize(value.`credentialConfigurationIds`)
    )

    override fun write(value: OidcMetadata, buf: ByteBuffer) {
        FfiConverterString.write(value.`oidcSettings`, buf)
        FfiConverterString.write(value.`credentialIssuerMetadata`, buf)
        FfiConverterOptionalString.write(value.`authorizationMetadata`, buf)
        FfiConverterString.write(value.`credentialConfigurationIds`, buf)
    }
}
