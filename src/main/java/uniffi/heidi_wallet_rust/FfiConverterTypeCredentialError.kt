/*
 * Maps CredentialException variants to Int tags in a buffer, 1 for KeyMismatch, 2 for
 * InvalidTransactionCode and 3 for FormatException; none carries fields, so each encoded error is
 * just its tag.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeCredentialError : FfiConverterRustBuffer<CredentialException> {
    override fun read(buf: ByteBuffer): CredentialException {
        
            // Tag values must stay in step with write; an unknown tag, such as 0 or 4, throws
            // RuntimeException instead of producing an error value.
            return when(buf.getInt()) {
            1 -> CredentialException.KeyMismatch()
            2 -> CredentialException.InvalidTransactionCode()
            3 -> CredentialException.FormatException()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * Every variant takes 4 bytes, the width of the Int tag, since no payload follows it.
     */
    override fun allocationSize(value: CredentialException): ULong {
        return when(value) {
            is CredentialException.KeyMismatch -> 4UL
            is CredentialException.InvalidTransactionCode -> 4UL
            is CredentialException.FormatException -> 4UL
        }
    }

    override fun write(value: CredentialException, buf: ByteBuffer) {
        when(value) {
            is CredentialException.KeyMismatch -> {
                buf.putInt(1)
                Unit
            }
            is CredentialException.InvalidTransactionCode -> {
                buf.putInt(2)
                Unit
            }
            is CredentialException.FormatException -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

}
