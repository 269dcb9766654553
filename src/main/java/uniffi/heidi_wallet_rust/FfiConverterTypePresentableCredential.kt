/*
 * Converts a PresentableCredential to and from a byte buffer as a nested verifiable credential,
 * the descriptorMap string, a string-to-string map of values and then the responseId string.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

object FfiConverterTypePresentableCredential : FfiConverterRustBuffer<PresentableCredential> {
  /**
   * The two string fields are in the second and fourth positions, so swapping the order here or in
   * write would quietly exchange descriptorMap and responseId instead of failing.
   */
  override fun read(buf: ByteBuffer) = PresentableCredential(
    FfiConverterTypeVerifiableCredential.read(buf),
    FfiConverterString.read(buf),
    FfiConverterMapStringString.read(buf),
    FfiConverterString.read(buf),
  )

  override fun allocationSize(value: PresentableCredential) = (
      FfiConverterTypeVerifiableCredential.allocationSize(value.credential) +
      FfiConverterString.allocationSize(value.descriptorMap) +
      FfiConverterMapStringString.allocationSize(value.values) +
      FfiConverterString.allocationSize(value.responseId)
  )

  override fun write(value: PresentableCredential, buf: ByteBuffer) {
    FfiConverterTypeVerifiableCredential.write(value.credential, buf)
    FfiConverterString.write(value.descriptorMap, buf)
    FfiConverterMapStringString.write(value.values, buf)
    FfiConverterString.write(value.responseId, buf)
  }
}
