package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeInnerError : FfiConverterRustBuffer<InnerException> {
    override fun read(buf: ByteBuffer): InnerException {
            // Variant tags start at 1. Any other tag, including 0, throws, because Anyhow is the
            // only variant known here.
            return when(buf.getInt()) {
                1 -> InnerException.Anyhow(
                    FfiConverterString.read(buf),
                )
                else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
            }
    }

    // Only the Int that specifies the variant is written
    override fun allocationSize(value: InnerException): ULong {
        return 4UL
    }

    override fun write(value: InnerException, buf: ByteBuffer) {
        when(value) {
            is InnerException.Anyhow -> {
                buf.putInt(1)
                // Unit gives every branch the same type, so the when can serve as an expression.
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
