package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * Serializes AuthorizationStep as a 4-byte variant tag followed by that variant's fields in
 * declaration order. read, allocationSize and write must agree on both tags and field order.
 */
public object FfiConverterTypeAuthorizationStep: FfiConverterRustBuffer<AuthorizationStep> {
    override fun read(buf: ByteBuffer): AuthorizationStep {
        // Tags run from 1 (None) to 5 (Finished). Any other tag throws rather than falling back to
        // a default variant.
        return when(buf.getInt()) {
            1 -> AuthorizationStep.None
            // Fields are read by position, so the order must match write: numeric, then length,
            // then description.
            2 -> AuthorizationStep.EnterTransactionCode(
                FfiConverterBoolean.read(buf),
                FfiConverterOptionalULong.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            3 -> AuthorizationStep.BrowseUrl(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            4 -> AuthorizationStep.WithPresentation(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            5 -> AuthorizationStep.Finished(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must equal the exact byte count write produces, because the buffer is sized from this before
     * writing. For example, None needs only the 4-byte tag.
     */
    override fun allocationSize(value: AuthorizationStep): ULong {
        return when(value) {
            is AuthorizationStep.None -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is AuthorizationStep.EnterTransactionCode -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterBoolean.allocationSize(value.numeric)
                + FfiConverterOptionalULong.allocationSize(value.length)
                + FfiConverterOptionalString.allocationSize(value.description)
            )
            is AuthorizationStep.BrowseUrl -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.url)
                + FfiConverterOptionalString.allocationSize(value.authSession)
            )
            is AuthorizationStep.WithPresentation -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.presentation)
                + FfiConverterString.allocationSize(value.authSession)
                + FfiConverterString.allocationSize(value.scope)
            )
            is AuthorizationStep.Finished -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.code)
            )
        }
    }

    /**
     * Each tag written here must mirror read's mapping. Renumbering one side alone makes read
     * decode a different variant and misread its fields.
     */
    override fun write(value: AuthorizationStep, buf: ByteBuffer) {
        when(value) {
            is AuthorizationStep.None -> {
                buf.putInt(1)
                Unit
            }
            is AuthorizationStep.EnterTransactionCode -> {
                buf.putInt(2)
                FfiConverterBoolean.write(value.numeric, buf)
                FfiConverterOptionalULong.write(value.length, buf)
                FfiConverterOptionalString.write(value.description, buf)
                Unit
            }
            is AuthorizationStep.BrowseUrl -> {
                buf.putInt(3)
                FfiConverterString.write(value.url, buf)
                FfiConverterOptionalString.write(value.authSession, buf)
                Unit
            }
            is AuthorizationStep.WithPresentation -> {
                buf.putInt(4)
                FfiConverterString.write(value.presentation, buf)
                FfiConverterString.write(value.authSession, buf)
                FfiConverterString.write(value.scope, buf)
                Unit
            }
            is AuthorizationStep.Finished -> {
                buf.putInt(5)
                FfiConverterString.write(value.code, buf)
                Unit
            }
        }
    }
}
