/*
 * Converts AgentInfo values to and from a byte buffer as six untagged fields in a fixed order: the
 * agent type, three strings, then two booleans. Because a reader finds each field by position
 * alone, read, allocationSize and write must keep the same order. allocationSize sums the field
 * sizes so a buffer can be sized before write fills it.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeAgentInfo : FfiConverterRustBuffer<AgentInfo> {
  override fun read(buf: ByteBuffer): AgentInfo = AgentInfo(
      FfiConverterTypeAgentType.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterBoolean.read(buf),
      )

  override fun allocationSize(value: AgentInfo) = (
      FfiConverterTypeAgentType.allocationSize(value.`type`) +
      FfiConverterString.allocationSize(value.`name`) +
      FfiConverterString.allocationSize(value.`domain`) +
      FfiConverterString.allocationSize(value.`trustAnchor`) +
      FfiConverterBoolean.allocationSize(value.`valid`) +
      FfiConverterBoolean.allocationSize(value.`trusted`)
      )

  /**
   * Moving or dropping a line here without the same change in read and allocationSize would
   * misalign every field after it.
   */
  override fun write(value: AgentInfo, buf: ByteBuffer) {
      FfiConverterTypeAgentType.write(value.`type`, buf)
      FfiConverterString.write(value.`name`, buf)
      FfiConverterString.write(value.`domain`, buf)
      FfiConverterString.write(value.`trustAnchor`, buf)
      FfiConverterBoolean.write(value.`valid`, buf)
      FfiConverterBoolean.write(value.`trusted`, buf)
  }
}
