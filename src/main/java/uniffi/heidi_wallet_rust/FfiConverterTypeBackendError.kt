package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * Encodes BackendException as a 4-byte tag plus one payload. Nested error types delegate to their
 * own converters, which read and write their fields inline with no extra length prefix.
 */
public object FfiConverterTypeBackendError : FfiConverterRustBuffer<BackendException> {
    override fun read(buf: ByteBuffer): BackendException {
        // Tags 1 to 4 follow the same order as write. An unknown tag throws.
        return when(buf.getInt()) {
            1 -> BackendException.BackupApiException(FfiConverterTypeBackupApiError.read(buf))
            2 -> BackendException.Network(FfiConverterTypeNetworkError.read(buf))
            3 -> BackendException.ParseException(FfiConverterString.read(buf))
            4 -> BackendException.TokenException(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Each case is the 4-byte tag plus the payload's own size, so it stays in step with what write
     * emits.
     */
    override fun allocationSize(value: BackendException): ULong {
        return when(value) {
            is BackendException.BackupApiException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeBackupApiError.allocationSize(value.v1)
            )
            is BackendException.Network -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeNetworkError.allocationSize(value.v1)
            )
            is BackendException.ParseException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is BackendException.TokenException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
    }

    /**
     * The tag must be written before the payload, because read chooses the variant from it before
     * reading anything else.
     */
    override fun write(value: BackendException, buf: ByteBuffer) {
        when(value) {
            is BackendException.BackupApiException -> {
                buf.putInt(1)
                FfiConverterTypeBackupApiError.write(value.v1, buf)
                Unit
            }
            is BackendException.Network -> {
                buf.putInt(2)
                FfiConverterTypeNetworkError.write(value.v1, buf)
                Unit
            }
            is BackendException.ParseException -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is BackendException.TokenException -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }

}
