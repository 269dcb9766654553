/*
 * Encodes a VerifiableCredential as five fields in a fixed order: id and identityId as longs, then
 * name, metadata and payload as strings. read consumes the fields in the same order that write
 * emits them. allocationSize sums the same five sizes, so a buffer can be sized before writing.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterLong
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeVerifiableCredential : FfiConverterRustBuffer<VerifiableCredential> {
    override fun read(buf: ByteBuffer): VerifiableCredential {
        // All five reads advance the same buffer in sequence, so swapping any two calls would hand
        // the wrong bytes to the wrong field.
        return VerifiableCredential(
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: VerifiableCredential) = (
            FfiConverterLong.allocationSize(value.id) +
            FfiConverterLong.allocationSize(value.identityId) +
            FfiConverterString.allocationSize(value.name) +
            FfiConverterString.allocationSize(value.metadata) +
            FfiConverterString.allocationSize(value.payload)
    )

    override fun write(value: VerifiableCredential, buf: ByteBuffer) {
            FfiConverterLong.write(value.id, buf)
            FfiConverterLong.write(value.identityId, buf)
            FfiConverterString.write(value.name, buf)
            FfiConverterString.write(value.metadata, buf)
            FfiConverterString.write(value.payload, buf)
    }
}
