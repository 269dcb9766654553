/*
 * Serializes a CredentialRequestEncryption record into a byte buffer and back, handing the key
 * set, the two string lists and the flag to their own converters. The layout carries no field
 * names, so the order key set, enc values, optional zip values, required flag must match across
 * read, write and allocationSize.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterTypeCredentialRequestEncryption: FfiConverterRustBuffer<CredentialRequestEncryption> {
    override fun read(buf: ByteBuffer): CredentialRequestEncryption {
        return CredentialRequestEncryption(
            FfiConverterTypeKeySet.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The sum must equal the bytes write emits for the same value, field for field.
     */
    override fun allocationSize(value: CredentialRequestEncryption): ULong = (
            FfiConverterTypeKeySet.allocationSize(value.`jwks`)
            + FfiConverterSequenceString.allocationSize(value.`encValuesSupported`)
            + FfiConverterOptionalSequenceString.allocationSize(value.`zipValuesSupported`)
            + FfiConverterBoolean.allocationSize(value.`encryptionRequired`)
    )

    override fun write(value: CredentialRequestEncryption, buf: ByteBuffer) {
        FfiConverterTypeKeySet.write(value.`jwks`, buf)
        FfiConverterSequenceString.write(value.`encValuesSupported`, buf)
        FfiConverterOptionalSequenceString.write(value.`zipValuesSupported`, buf)
        FfiConverterBoolean.write(value.`encryptionRequired`, buf)
    }
}
