/*
 * Converts a Backup to and from buffer bytes by passing its only field, the shares list of byte
 * arrays, to the sequence converter, so the encoding is just that list's bytes.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeBackup: FfiConverterRustBuffer<Backup> {
    override fun read(buf: ByteBuffer): Backup {
        return Backup(
            FfiConverterSequenceByteArray.read(buf),
        )
    }

    override fun allocationSize(value: Backup): ULong {
        return FfiConverterSequenceByteArray.allocationSize(value.shares)
    }

    override fun write(value: Backup, buf: ByteBuffer) {
        FfiConverterSequenceByteArray.write(value.shares, buf)
    }
}
