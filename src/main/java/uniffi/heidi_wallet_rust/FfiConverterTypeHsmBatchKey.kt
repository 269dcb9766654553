/*
 * Serializes HsmBatchKey as its keyId string followed by its publicKey bytes. read must take the
 * fields in the same order that write puts them, and allocationSize sums the two encoded sizes so
 * that the buffer fits exactly.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeHsmBatchKey: FfiConverterRustBuffer<HsmBatchKey> {
    override fun read(buf: ByteBuffer): HsmBatchKey {
        return HsmBatchKey(
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: HsmBatchKey) = (
            FfiConverterString.allocationSize(value.`keyId`) +
            FfiConverterByteArray.allocationSize(value.`publicKey`)
    )

    override fun write(value: HsmBatchKey, buf: ByteBuffer) {
            FfiConverterString.write(value.`keyId`, buf)
            FfiConverterByteArray.write(value.`publicKey`, buf)
    }
}
