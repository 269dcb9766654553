/*
 * Converts a PassphraseSplit to and from a byte buffer as the encrypted blob, the identifier and
 * then an optional passphrase, in the same order on both paths.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterTypePassphraseSplit : FfiConverterRustBuffer<PassphraseSplit> {
  override fun read(buf: ByteBuffer) = PassphraseSplit(
    FfiConverterByteArray.read(buf),
    FfiConverterByteArray.read(buf),
    FfiConverterOptionalString.read(buf),
  )

  /**
   * The buffer size is the sum of the three field sizes, so a field added to write must be added
   * here too.
   */
  override fun allocationSize(value: PassphraseSplit) = (
      FfiConverterByteArray.allocationSize(value.passPhraseEncryptedBlob) +
      FfiConverterByteArray.allocationSize(value.passPhraseIdentifier) +
      FfiConverterOptionalString.allocationSize(value.passPhrase)
  )

  override fun write(value: PassphraseSplit, buf: ByteBuffer) {
    FfiConverterByteArray.write(value.passPhraseEncryptedBlob, buf)
    FfiConverterByteArray.write(value.passPhraseIdentifier, buf)
    FfiConverterOptionalString.write(value.passPhrase, buf)
  }
}
