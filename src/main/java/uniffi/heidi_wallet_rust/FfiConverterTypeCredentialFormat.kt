package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeCredentialFormat : FfiConverterRustBuffer<CredentialFormat> {
    override fun read(buf: ByteBuffer): CredentialFormat {
        // Tags start at 1 and must stay in step with write. Renumbering or reordering a variant on
        // only one side makes every value decode as the wrong format. An unknown tag throws
        // instead of picking a default.
        return when(buf.getInt()) {
            1 -> CredentialFormat.SdJwt(
                FfiConverterString.read(buf),
                )
            2 -> CredentialFormat.Mdoc(
                FfiConverterString.read(buf),
                )
            3 -> CredentialFormat.BbsTermWise(
                FfiConverterString.read(buf),
                )
            4 -> CredentialFormat.W3c(
                FfiConverterString.read(buf),
                )
            5 -> CredentialFormat.OpenBadge(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant has the same shape, so its size is a 4-byte tag plus whatever
     * FfiConverterString reports for v1.
     */
    override fun allocationSize(value: CredentialFormat) = when(value) {
        is CredentialFormat.SdJwt -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
        is CredentialFormat.Mdoc -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
        is CredentialFormat.BbsTermWise -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
        is CredentialFormat.W3c -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
        is CredentialFormat.OpenBadge -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
    }

    override fun write(value: CredentialFormat, buf: ByteBuffer) {
        // Each branch writes its tag first and then its single string, mirroring read. A new
        // variant needs a matching tag in read, a branch here and a size in allocationSize.
        when(value) {
            is CredentialFormat.SdJwt -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CredentialFormat.Mdoc -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CredentialFormat.BbsTermWise -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CredentialFormat.W3c -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is CredentialFormat.OpenBadge -> {
                buf.putInt(5)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
