/*
 * Serializes an UntypedMetadata record as two consecutive Value encodings, authorization server
 * metadata first and credential issuer metadata second, so read, write and allocationSize must all
 * keep that same field order.
 */
package uniffi.heidi_wallet_rust

import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeUntypedMetadata : FfiConverterRustBuffer<UntypedMetadata> {
    override fun read(buf: ByteBuffer): UntypedMetadata {
        // Constructor arguments are positional, so the first Value read from the buffer fills
        // authorizationServerMetadata, matching what write emits first.
        return UntypedMetadata(
            FfiConverterTypeValue.read(buf),
            FfiConverterTypeValue.read(buf),
        )
    }

    /**
     * The size is the sum of both fields' encoded sizes, with no extra header.
     */
    override fun allocationSize(value: UntypedMetadata) = (
            FfiConverterTypeValue.allocationSize(value.authorizationServerMetadata) +
            FfiConverterTypeValue.allocationSize(value.credentialIssuerMetadata)
    )

    override fun write(value: UntypedMetadata, buf: ByteBuffer) {
            FfiConverterTypeValue.write(value.authorizationServerMetadata, buf)
            FfiConverterTypeValue.write(value.credentialIssuerMetadata, buf)
    }
}
