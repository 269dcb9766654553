/*
 * Converts PresentationMetadata to and from a byte buffer as an authorization request Value from
 * heidi_util_rust, the agent info and then the originalJwt string, in that order.
 */
package uniffi.heidi_wallet_rust

import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

object FfiConverterTypePresentationMetadata : FfiConverterRustBuffer<PresentationMetadata> {
  override fun read(buf: ByteBuffer) = PresentationMetadata(
    FfiConverterTypeValue.read(buf),
    FfiConverterTypeAgentInfo.read(buf),
    FfiConverterString.read(buf),
  )

  /**
   * The buffer size is the sum of the three field sizes and must cover the same fields that write
   * emits.
   */
  override fun allocationSize(value: PresentationMetadata) = (
      FfiConverterTypeValue.allocationSize(value.authorizationRequest) +
      FfiConverterTypeAgentInfo.allocationSize(value.agentInfo) +
      FfiConverterString.allocationSize(value.originalJwt)
  )

  override fun write(value: PresentationMetadata, buf: ByteBuffer) {
    FfiConverterTypeValue.write(value.authorizationRequest, buf)
    FfiConverterTypeAgentInfo.write(value.agentInfo, buf)
    FfiConverterString.write(value.originalJwt, buf)
  }
}
