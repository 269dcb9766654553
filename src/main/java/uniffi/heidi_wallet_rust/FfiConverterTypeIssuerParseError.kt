package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * @suppress
 */
public object FfiConverterTypeIssuerParseError : FfiConverterRustBuffer<IssuerParseException> {
    /**
     * Tag 1 is UrlInvalid and tag 2 is Generic, matching write(). Any other tag throws, because
     * the bytes after it can't be read safely.
     */
    override fun read(buf: ByteBuffer): IssuerParseException = when (buf.getInt()) {
        1 -> IssuerParseException.UrlInvalid(FfiConverterString.read(buf))
        2 -> IssuerParseException.Generic(FfiConverterString.read(buf))
        else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
    }

    /**
     * Both variants take a 4-byte tag plus their string. For example, a string whose converter
     * reports 10 bytes needs 14.
     */
    override fun allocationSize(value: IssuerParseException): ULong = when(value) {
        is IssuerParseException.UrlInvalid -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is IssuerParseException.Generic -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
    }

    /**
     * The tag goes before the string, which is the order read() consumes them.
     */
    override fun write(value: IssuerParseException, buf: ByteBuffer) {
        when(value) {
            is IssuerParseException.UrlInvalid -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is IssuerParseException.Generic -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes write() an expression instead of a statement, which ensures we've handled all variants */ }
    }
}
