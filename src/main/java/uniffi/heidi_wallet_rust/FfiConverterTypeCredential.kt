/*
 * Serializes Credential by handing its single credential field to
 * FfiConverterTypeCredentialFormat, so a Credential's buffer form is exactly a CredentialFormat's:
 * an Int variant tag followed by its string.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeCredential: FfiConverterRustBuffer<Credential> {
    override fun read(buf: ByteBuffer): Credential {
        return Credential(
            FfiConverterTypeCredentialFormat.read(buf),
        )
    }

    override fun allocationSize(value: Credential) = (
            FfiConverterTypeCredentialFormat.allocationSize(value.`credential`)
    )

    override fun write(value: Credential, buf: ByteBuffer) {
            FfiConverterTypeCredentialFormat.write(value.`credential`, buf)
    }
}
