/*
 * Serializes a FrostBackup into a buffer field by field: splits, then the passphrase part, then
 * the public key package. It reads them back in that same order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeFrostBackup: FfiConverterRustBuffer<FrostBackup> {
    override fun read(buf: ByteBuffer): FrostBackup {
        return FrostBackup(
            FfiConverterSequenceTypeSplit.read(buf),
            FfiConverterTypePassphraseBackup.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * Sum of the three fields' encoded sizes, so the buffer has room for everything write puts in.
     */
    override fun allocationSize(value: FrostBackup) = (
            FfiConverterSequenceTypeSplit.allocationSize(value.splits) +
            FfiConverterTypePassphraseBackup.allocationSize(value.passPhrasePart) +
            FfiConverterByteArray.allocationSize(value.pubKeyPackage)
    )

    /**
     * This order must match the constructor argument order in read, or fields would be decoded
     * from the wrong bytes.
     */
    override fun write(value: FrostBackup, buf: ByteBuffer) {
        FfiConverterSequenceTypeSplit.write(value.splits, buf)
        FfiConverterTypePassphraseBackup.write(value.passPhrasePart, buf)
        FfiConverterByteArray.write(value.pubKeyPackage, buf)
    }
}
