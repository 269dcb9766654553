/*
 * Serializes a CredentialResponseEncryption record into a byte buffer and back: two string lists
 * then a boolean, each handled by its field's converter, in the same order in read, write and
 * allocationSize.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterTypeCredentialResponseEncryption: FfiConverterRustBuffer<CredentialResponseEncryption> {
    override fun read(buf: ByteBuffer): CredentialResponseEncryption {
        return CredentialResponseEncryption(
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: CredentialResponseEncryption): ULong = (
            FfiConverterSequenceString.allocationSize(value.`algValuesSupported`)
            + FfiConverterSequenceString.allocationSize(value.`encValuesSupported`)
            + FfiConverterBoolean.allocationSize(value.`encryptionRequired`)
    )

    override fun write(value: CredentialResponseEncryption, buf: ByteBuffer) {
        // Both lists share one converter, so swapping this line with the next would not fail; the
        // reader would just get the alg and enc values swapped.
        FfiConverterSequenceString.write(value.`algValuesSupported`, buf)
        FfiConverterSequenceString.write(value.`encValuesSupported`, buf)
        FfiConverterBoolean.write(value.`encryptionRequired`, buf)
    }
}
