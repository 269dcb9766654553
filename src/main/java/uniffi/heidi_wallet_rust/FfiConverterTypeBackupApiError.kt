/*
 * Converts a BackupApiError to and from buffer bytes as three fields back to back with no tag: the
 * title string, the optional detail, then the unsigned short status. read, write and
 * allocationSize must keep this order, because nothing in the bytes marks where one field ends and
 * the next starts.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString
import uniffi.runtime.FfiConverterUShort

public object FfiConverterTypeBackupApiError: FfiConverterRustBuffer<BackupApiError> {
    override fun read(buf: ByteBuffer): BackupApiError {
        return BackupApiError(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterUShort.read(buf),
        )
    }

    override fun allocationSize(value: BackupApiError): ULong {
        return (
            FfiConverterString.allocationSize(value.title)
            + FfiConverterOptionalString.allocationSize(value.detail)
            + FfiConverterUShort.allocationSize(value.status)
        )
    }

    override fun write(value: BackupApiError, buf: ByteBuffer) {
        FfiConverterString.write(value.title, buf)
        FfiConverterOptionalString.write(value.detail, buf)
        FfiConverterUShort.write(value.status, buf)
    }
}
