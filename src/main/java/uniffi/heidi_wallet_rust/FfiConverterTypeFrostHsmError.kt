/*
 * Maps FrostHsmException to and from buffer data with an Int tag: 1 for CouldNotGetNonce and 2 for
 * UnknownException. read takes the tag and then a message string, while write emits only the tag.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeFrostHsmError: FfiConverterRustBuffer<FrostHsmException> {
    override fun read(buf: ByteBuffer): FrostHsmException {
        
        // Tags other than 1 or 2 throw a RuntimeException, so an unexpected tag never falls
        // through to a default variant.
        return when(buf.getInt()) {
            1 -> FrostHsmException.CouldNotGetNonce(FfiConverterString.read(buf))
            2 -> FrostHsmException.UnknownException(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: FrostHsmException): ULong {
        return 4UL
    }

    override fun write(value: FrostHsmException, buf: ByteBuffer) {
        when(value) {
            is FrostHsmException.CouldNotGetNonce -> {
                buf.putInt(1)
                Unit
            }
            is FrostHsmException.UnknownException -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* using the when as an expression keeps it exhaustive */ }
    }
}
