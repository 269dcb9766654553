/*
 * Converts a PreAuthorizedCode to and from a byte buffer as four fields in a fixed order: the code
 * string, an optional transaction code, an optional interval and an optional authorization server.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

object FfiConverterTypePreAuthorizedCode : FfiConverterRustBuffer<PreAuthorizedCode> {
  /**
   * Constructor arguments are positional, so this read order must match the write order below
   * field for field.
   */
  override fun read(buf: ByteBuffer) = PreAuthorizedCode(
    FfiConverterString.read(buf),
    FfiConverterOptionalTypeTransactionCode.read(buf),
    FfiConverterOptionalLong.read(buf),
    FfiConverterOptionalString.read(buf),
  )

  override fun allocationSize(value: PreAuthorizedCode) = (
      FfiConverterString.allocationSize(value.preAuthorizedCode) +
      FfiConverterOptionalTypeTransactionCode.allocationSize(value.txCode) +
      FfiConverterOptionalLong.allocationSize(value.interval) +
      FfiConverterOptionalString.allocationSize(value.authorizationServer)
  )

  override fun write(value: PreAuthorizedCode, buf: ByteBuffer) {
    FfiConverterString.write(value.preAuthorizedCode, buf)
    FfiConverterOptionalTypeTransactionCode.write(value.txCode, buf)
    FfiConverterOptionalLong.write(value.interval, buf)
    FfiConverterOptionalString.write(value.authorizationServer, buf)
  }
}
