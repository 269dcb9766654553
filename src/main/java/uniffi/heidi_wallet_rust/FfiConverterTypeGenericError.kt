package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterUShort

public object FfiConverterTypeGenericError : FfiConverterRustBuffer<GenericException> {
    override fun read(buf: ByteBuffer): GenericException {
        
            // The leading Int tag selects the variant. Tags 1 to 4 must stay in step with write,
            // and any other value throws.
            return when(buf.getInt()) {
            1 -> GenericException.Inner(
                FfiConverterTypeInnerError.read(buf),
                )
            // Fields are read in the order write emits them: status, body, then headers.
            // Reordering either side shifts every following byte.
            2 -> GenericException.Network(
                FfiConverterUShort.read(buf),
                FfiConverterString.read(buf),
                FfiConverterSequenceString.read(buf),
                )
            // The reason string comes before the inner error, matching write.
            3 -> GenericException.Parse(
                FfiConverterString.read(buf),
                FfiConverterTypeInnerError.read(buf),
                )
            // This variant has no fields, so only the tag is consumed.
            4 -> GenericException.LockException(
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * This must equal the bytes write produces: 4 for the tag plus each field's size. For example,
     * LockException needs exactly 4.
     */
    override fun allocationSize(value: GenericException) = when(value) {
        is GenericException.Inner -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeInnerError.allocationSize(value.v1)
            )
        }
        is GenericException.Network -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUShort.allocationSize(value.status)
                + FfiConverterString.allocationSize(value.body)
                + FfiConverterSequenceString.allocationSize(value.headers)
            )
        }
        is GenericException.Parse -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.reason)
                + FfiConverterTypeInnerError.allocationSize(value.error)
            )
        }
        is GenericException.LockException -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
    }

    override fun write(value: GenericException, buf: ByteBuffer) {
        when(value) {
            is GenericException.Inner -> {
                buf.putInt(1)
                FfiConverterTypeInnerError.write(value.v1, buf)
                Unit
            }
            is GenericException.Network -> {
                buf.putInt(2)
                FfiConverterUShort.write(value.status, buf)
                FfiConverterString.write(value.body, buf)
                FfiConverterSequenceString.write(value.headers, buf)
                Unit
            }
            is GenericException.Parse -> {
                buf.putInt(3)
                FfiConverterString.write(value.reason, buf)
                FfiConverterTypeInnerError.write(value.error, buf)
                Unit
            }
            is GenericException.LockException -> {
                buf.putInt(4)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
