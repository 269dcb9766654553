/*
 * Encodes a SigningException as a 4-byte integer tag and decodes it back: 1 means FailedToSign and
 * 2 means InvalidSecret. read, allocationSize and write must agree on these tags. Neither variant
 * carries any data, so each one takes exactly 4 bytes.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeSigningError : FfiConverterRustBuffer<SigningException> {
    override fun read(buf: ByteBuffer): SigningException {

        // Any other tag, such as 0 or 3, throws a RuntimeException instead of returning a value.
        return when(buf.getInt()) {
            1 -> SigningException.FailedToSign()
            2 -> SigningException.InvalidSecret()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: SigningException): ULong {
        return when(value) {
            is SigningException.FailedToSign -> 4UL
            is SigningException.InvalidSecret -> 4UL
            }
    }


    override fun write(value: SigningException, buf: ByteBuffer) {
        when(value) {
            is SigningException.FailedToSign -> {
                buf.putInt(1)
                // Ending each branch in Unit gives every branch the same type for the expression
                // form below.
                Unit
            }
            is SigningException.InvalidSecret -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
