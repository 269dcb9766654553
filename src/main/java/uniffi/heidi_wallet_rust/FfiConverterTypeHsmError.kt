/*
 * Converts HsmException values to and from a tagged byte layout. A four-byte integer tag from 1 to
 * 12 selects the variant, and only InvalidResult, RegisterException and BatchException carry a
 * string after the tag. The read method maps each tag to a variant, allocationSize counts the tag
 * plus any string, and write emits the same tag numbers, so all three must agree on every number.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmError : FfiConverterRustBuffer<HsmException> {
    override fun read(buf: ByteBuffer): HsmException {
        // The tag is read before any payload. For example, tag 11 yields a RegisterException built
        // from the string that follows, while tag 7 yields NoKey and reads nothing more. Any tag
        // outside 1 to 12, including 0 or a negative value, throws a RuntimeException instead of
        // producing a variant.
        return when (buf.getInt()) {
            1 -> HsmException.AesKeyFailure()
            2 -> HsmException.MacFailure()
            3 -> HsmException.ExpandFailure()
            4 -> HsmException.UnknownException()
            5 -> HsmException.PinAborted()
            6 -> HsmException.NoNonce()
            7 -> HsmException.NoKey()
            8 -> HsmException.LockException()
            9 -> HsmException.InvalidPin()
            10 -> HsmException.InvalidResult(FfiConverterString.read(buf))
            11 -> HsmException.RegisterException(FfiConverterString.read(buf))
            12 -> HsmException.BatchException(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant costs 4 bytes for its tag, and the three string-carrying variants add the
     * string's own encoded size. So NoKey needs 4 bytes, while InvalidResult needs 4 plus whatever
     * FfiConverterString reports for v1.
     */
    override fun allocationSize(value: HsmException): ULong {
        return when(value) {
            is HsmException.AesKeyFailure -> 4UL
            is HsmException.MacFailure -> 4UL
            is HsmException.ExpandFailure -> 4UL
            is HsmException.UnknownException -> 4UL
            is HsmException.PinAborted -> 4UL
            is HsmException.NoNonce -> 4UL
            is HsmException.NoKey -> 4UL
            is HsmException.LockException -> 4UL
            is HsmException.InvalidPin -> 4UL
            is HsmException.InvalidResult -> (
                    4UL
                    + FfiConverterString.allocationSize(value.v1)
                    )
            is HsmException.RegisterException -> (
                    4UL
                    + FfiConverterString.allocationSize(value.v1)
                    )
            is HsmException.BatchException -> (
                    4UL
                    + FfiConverterString.allocationSize(value.v1)
                    )
        }
    }

    /**
     * Each branch writes the tag that read maps back to the same variant. For tags 10 to 12, the
     * branch then writes the v1 string, matching the size that allocationSize adds for those
     * variants.
     */
    override fun write(value: HsmException, buf: ByteBuffer) {
        when(value) {
            is HsmException.AesKeyFailure -> {
                buf.putInt(1)
                Unit
            }
            is HsmException.MacFailure -> {
                buf.putInt(2)
                Unit
            }
            is HsmException.ExpandFailure -> {
                buf.putInt(3)
                Unit
            }
            is HsmException.UnknownException -> {
                buf.putInt(4)
                Unit
            }
            is HsmException.PinAborted -> {
                buf.putInt(5)
                Unit
            }
            is HsmException.NoNonce -> {
                buf.putInt(6)
                Unit
            }
            is HsmException.NoKey -> {
                buf.putInt(7)
                Unit
            }
            is HsmException.LockException -> {
                buf.putInt(8)
                Unit
            }
            is HsmException.InvalidPin -> {
                buf.putInt(9)
                Unit
            }
            is HsmException.InvalidResult -> {
                buf.putInt(10)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is HsmException.RegisterException -> {
                buf.putInt(11)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is HsmException.BatchException -> {
                buf.putInt(12)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }

}
