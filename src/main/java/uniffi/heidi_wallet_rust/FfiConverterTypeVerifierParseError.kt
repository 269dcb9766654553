/*
 * Maps VerifierParseException variants to a tagged layout: a 4-byte Int tag (1 HeaderInvalid, 2
 * TokenInvalid, 3 CertificateParseException, 4 Generic) followed by the variant's single string
 * v1. write emits the tag and then the string. read switches on the tag to rebuild the variant.
 * allocationSize adds 4 to the string's size.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeVerifierParseError : FfiConverterRustBuffer<VerifierParseException> {
    override fun read(buf: ByteBuffer): VerifierParseException {
        // The tag is consumed first. Any value outside 1 to 4 means the buffer does not hold this
        // type, so decoding stops with a RuntimeException instead of picking a variant.
        return when(buf.getInt()) {
            1 -> VerifierParseException.HeaderInvalid(
                FfiConverterString.read(buf),
                )
            2 -> VerifierParseException.TokenInvalid(
                FfiConverterString.read(buf),
                )
            3 -> VerifierParseException.CertificateParseException(
                FfiConverterString.read(buf),
                )
            4 -> VerifierParseException.Generic(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant costs the same: 4 bytes of tag plus the encoded string. For example, a string
     * whose encoding takes 10 bytes gives 14.
     */
    override fun allocationSize(value: VerifierParseException): ULong {
        return when(value) {
            is VerifierParseException.HeaderInvalid -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterString.allocationSize(value.v1)
            )
            is VerifierParseException.TokenInvalid -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterString.allocationSize(value.v1)
            )
            is VerifierParseException.CertificateParseException -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterString.allocationSize(value.v1)
            )
            is VerifierParseException.Generic -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterString.allocationSize(value.v1)
            )
        }
    }

    override fun write(value: VerifierParseException, buf: ByteBuffer) {
        // The tag numbers here must match those in read. Changing one side alone would make errors
        // come back as a different variant.
        when(value) {
            is VerifierParseException.HeaderInvalid -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
            }
            is VerifierParseException.TokenInvalid -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
            }
            is VerifierParseException.CertificateParseException -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
            }
            is VerifierParseException.Generic -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
            }
        }
    }
}
