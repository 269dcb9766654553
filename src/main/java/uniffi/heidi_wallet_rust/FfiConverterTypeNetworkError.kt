package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * Converts NetworkException, whose five variants each carry one string, to and from the Rust
 * buffer layout.
 */
public object FfiConverterTypeNetworkError : FfiConverterRustBuffer<NetworkException> {
    override fun read(buf: ByteBuffer): NetworkException {
        // Tags run 1 to 5 in variant order and must match write; an unknown tag throws before any
        // field is read.
        return when(buf.getInt()) {
            1 -> NetworkException.Connect(
                FfiConverterString.read(buf),
                )
            2 -> NetworkException.Request(
                FfiConverterString.read(buf),
                )
            3 -> NetworkException.Timeout(
                FfiConverterString.read(buf),
                )
            4 -> NetworkException.Response(
                FfiConverterString.read(buf),
                )
            5 -> NetworkException.Parse(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant has the same shape, so each size is 4 plus the string's own encoded size.
     */
    override fun allocationSize(value: NetworkException): ULong {
        return when(value) {
            is NetworkException.Connect -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is NetworkException.Request -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is NetworkException.Timeout -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is NetworkException.Response -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is NetworkException.Parse -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
    }

    override fun write(value: NetworkException, buf: ByteBuffer) {
        // Tags here must agree with read: Connect 1, Request 2, Timeout 3, Response 4, Parse 5.
        when(value) {
            is NetworkException.Connect -> {
                buf.putInt(1)
                // The tag goes before the message string, the order read expects.
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is NetworkException.Request -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is NetworkException.Timeout -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is NetworkException.Response -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is NetworkException.Parse -> {
                buf.putInt(5)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it provides
            exhaustive coverage */ }
    }

}
