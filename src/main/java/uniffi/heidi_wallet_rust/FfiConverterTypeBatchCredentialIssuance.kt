/*
 * Serializes BatchCredentialIssuance, whose only field is batchSize, by delegating read, size and
 * write to the unsigned-long converter, so its buffer form is just that one value.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterULong

public object FfiConverterTypeBatchCredentialIssuance: FfiConverterRustBuffer<BatchCredentialIssuance> {
    override fun read(buf: ByteBuffer): BatchCredentialIssuance {
        return BatchCredentialIssuance(
            FfiConverterULong.read(buf),
        )
    }

    /**
     * Size equals that of the single ULong field, since no tag or header is written.
     */
    override fun allocationSize(value: BatchCredentialIssuance) = (
            FfiConverterULong.allocationSize(value.`batchSize`)
    )

    override fun write(value: BatchCredentialIssuance, buf: ByteBuffer) {
            FfiConverterULong.write(value.`batchSize`, buf)
    }
}
