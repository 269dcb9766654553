package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

/**
 * Wire form is a 4-byte variant tag followed by that variant's single field.
 */
public object FfiConverterTypeCredentialResult : FfiConverterRustBuffer<CredentialResult>{
    override fun read(buf: ByteBuffer): CredentialResult {
        // Tags are 1-based: 1 is CredentialType, 2 is DeferredType. Any other tag throws, since
        // the rest of the buffer can't be parsed.
        return when(buf.getInt()) {
            1 -> CredentialResult.CredentialType(
                FfiConverterTypeCredential.read(buf),
                )
            2 -> CredentialResult.DeferredType(
                FfiConverterTypeDeferred.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must match exactly what write puts out. For example, a DeferredType is 4 bytes plus the size
     * of its Deferred.
     */
    override fun allocationSize(value: CredentialResult) = when(value) {
        is CredentialResult.CredentialType -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeCredential.allocationSize(value.v1)
            )
        }
        is CredentialResult.DeferredType -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeDeferred.allocationSize(value.v1)
            )
        }
    }

    override fun write(value: CredentialResult, buf: ByteBuffer) {
        when(value) {
            is CredentialResult.CredentialType -> {
                // Tag values must stay in step with read, or the variants swap on the far side.
                buf.putInt(1)
                FfiConverterTypeCredential.write(value.v1, buf)
                Unit
            }
            is CredentialResult.DeferredType -> {
                buf.putInt(2)
                FfiConverterTypeDeferred.write(value.v1, buf)
                Unit
            }
        }
    }
}
