/*
 * Serializes Deferred as two strings, transactionCode then credentialConfigurationId, and read,
 * write and allocationSize all keep that same order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeDeferred: FfiConverterRustBuffer<Deferred> {
    /**
     * These positional reads must match the write order, or a transaction code would land in the
     * configuration id.
     */
    override fun read(buf: ByteBuffer) = Deferred(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        )

    override fun allocationSize(value: Deferred) = (
            FfiConverterString.allocationSize(value.transactionCode)
            + FfiConverterString.allocationSize(value.credentialConfigurationId)
    )

    override fun write(value: Deferred, buf: ByteBuffer) {
        FfiConverterString.write(value.transactionCode, buf)
        FfiConverterString.write(value.credentialConfigurationId, buf)
    }
}
