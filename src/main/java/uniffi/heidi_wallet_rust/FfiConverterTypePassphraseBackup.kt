/*
 * Converts a PassphraseBackup to and from a byte buffer as two consecutive byte arrays, the
 * encrypted blob first and the identifier second.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterTypePassphraseBackup : FfiConverterRustBuffer<PassphraseBackup> {
  /**
   * Constructor arguments are positional, so the first array read must be the blob that write
   * emits first.
   */
  override fun read(buf: ByteBuffer) = PassphraseBackup(
    FfiConverterByteArray.read(buf),
    FfiConverterByteArray.read(buf),
  )

  override fun allocationSize(value: PassphraseBackup) = (
      FfiConverterByteArray.allocationSize(value.passPhraseEncryptedBlob) +
      FfiConverterByteArray.allocationSize(value.passPhraseIdentifier)
  )

  override fun write(value: PassphraseBackup, buf: ByteBuffer) {
    FfiConverterByteArray.write(value.passPhraseEncryptedBlob, buf)
    FfiConverterByteArray.write(value.passPhraseIdentifier, buf)
  }
}
