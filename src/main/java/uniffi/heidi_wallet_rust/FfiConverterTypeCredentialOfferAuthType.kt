package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterTypeCredentialOfferAuthType: FfiConverterRustBuffer<CredentialOfferAuthType> {
    /**
     * Tags are 1-based and must match the numbers write puts. Any other value, including 0, means
     * the two sides disagree on the layout, so it throws instead of guessing.
     */
    override fun read(buf: ByteBuffer): CredentialOfferAuthType {
        return when(buf.getInt()) {
            1 -> CredentialOfferAuthType.PreAuthorized
            2 -> CredentialOfferAuthType.Authorization
            3 -> CredentialOfferAuthType.Presentation
            // Fields are read in the same order write puts them: numeric, then length, then
            // description. Reordering either side shifts every later read.
            4 -> CredentialOfferAuthType.TransactionCode(
                FfiConverterBoolean.read(buf),
                FfiConverterOptionalULong.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must equal exactly what write emits. For example, PreAuthorized is just its 4-byte tag
     * with no payload, and TransactionCode adds its three field sizes.
     */
    override fun allocationSize(value: CredentialOfferAuthType): ULong {
        return when(value) {
            is CredentialOfferAuthType.PreAuthorized -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is CredentialOfferAuthType.Authorization -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is CredentialOfferAuthType.Presentation -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is CredentialOfferAuthType.TransactionCode -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterBoolean.allocationSize(value.numeric)
                    + FfiConverterOptionalULong.allocationSize(value.length)
                    + FfiConverterOptionalString.allocationSize(value.description)
                )
            }
        }
    }

    /**
     * The int tag goes first so read can pick the variant before any field. These tag numbers must
     * stay in step with read.
     */
    override fun write(value: CredentialOfferAuthType, buf: ByteBuffer) {
        when(value) {
            is CredentialOfferAuthType.PreAuthorized -> {
                buf.putInt(1)
                Unit
            }
            is CredentialOfferAuthType.Authorization -> {
                buf.putInt(2)
                Unit
            }
            is CredentialOfferAuthType.Presentation -> {
                buf.putInt(3)
                Unit
            }
            is CredentialOfferAuthType.TransactionCode -> {
                buf.putInt(4)
                FfiConverterBoolean.write(value.numeric, buf)
                FfiConverterOptionalULong.write(value.length, buf)
                FfiConverterOptionalString.write(value.description, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }



}
