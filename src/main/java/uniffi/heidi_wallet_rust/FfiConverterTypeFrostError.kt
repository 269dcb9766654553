/*
 * Maps FrostException variants to and from buffer data using a 4-byte integer tag from 1 to 9, one
 * per variant. read uses the tag to choose the variant and then reads its message string, while
 * write emits only the tag.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeFrostError: FfiConverterRustBuffer<FrostException> {
    override fun read(buf: ByteBuffer): FrostException {
        
        // The tag picks the variant and the message string follows it. For example, tag 3 followed
        // by a string gives InvalidPublicKey carrying that string. Any other tag, including 0,
        // throws a RuntimeException instead of returning.
        return when(buf.getInt()) {
            1 -> FrostException.TooFewSigners(FfiConverterString.read(buf))
            2 -> FrostException.SignatureInvalid(FfiConverterString.read(buf))
            3 -> FrostException.InvalidPublicKey(FfiConverterString.read(buf))
            4 -> FrostException.FrostInitializationFailed(FfiConverterString.read(buf))
            5 -> FrostException.FrostSigningFailed(FfiConverterString.read(buf))
            6 -> FrostException.BipFailed(FfiConverterString.read(buf))
            7 -> FrostException.AesFailed(FfiConverterString.read(buf))
            8 -> FrostException.FrostHsm(FfiConverterString.read(buf))
            9 -> FrostException.InvalidPassphrase(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Fixed at 4 bytes, the size of the Int tag that write puts in; no space is counted for the
     * message.
     */
    override fun allocationSize(value: FrostException): ULong {
        return 4UL
    }

    override fun write(value: FrostException, buf: ByteBuffer) {
        // Each branch writes the same number that read maps back to that variant, so the two
        // tables must stay in step whenever variants change.
        when(value) {
            is FrostException.TooFewSigners -> {
                buf.putInt(1)
                Unit
            }
            is FrostException.SignatureInvalid -> {
                buf.putInt(2)
                Unit
            }
            is FrostException.InvalidPublicKey -> {
                buf.putInt(3)
                Unit
            }
            is FrostException.FrostInitializationFailed -> {
                buf.putInt(4)
                Unit
            }
            is FrostException.FrostSigningFailed -> {
                buf.putInt(5)
                Unit
            }
            is FrostException.BipFailed -> {
                buf.putInt(6)
                Unit
            }
            is FrostException.AesFailed -> {
                buf.putInt(7)
                Unit
            }
            is FrostException.FrostHsm -> {
                buf.putInt(8)
                Unit
            }
            is FrostException.InvalidPassphrase -> {
                buf.putInt(9)
                Unit
            }
        }.let { /* using the when as an expression keeps it exhaustive */ }
    }
}
