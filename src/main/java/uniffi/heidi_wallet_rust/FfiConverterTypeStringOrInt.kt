package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterULong

object FfiConverterTypeStringOrInt : FfiConverterRustBuffer<StringOrInt> {
    override fun read(buf: ByteBuffer): StringOrInt {
        // A 4-byte tag picks the variant: 1 is String and 2 is Int. Any other tag throws, because
        // the bytes after it cannot be parsed.
        return when (buf.getInt()) {
            1 -> StringOrInt.String(
                FfiConverterString.read(buf),
            )
            2 -> StringOrInt.Int(
                FfiConverterULong.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must equal what write emits, the 4-byte tag included, or the buffer is sized wrong.
     */
    override fun allocationSize(value: StringOrInt) = when(value) {
        is StringOrInt.String -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is StringOrInt.Int -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterULong.allocationSize(value.v1)
        )
    }

    override fun write(value: StringOrInt, buf: ByteBuffer) {
        when(value) {
            is StringOrInt.String -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is StringOrInt.Int -> {
                // The Int variant carries an unsigned long, not a 32-bit int.
                buf.putInt(2)
                FfiConverterULong.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
