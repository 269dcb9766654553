package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeAgentType : FfiConverterRustBuffer<AgentType> {
  override fun read(buf: ByteBuffer): AgentType {
      
      

      // Tag 1 carries an issuer URL string and tag 2 a trust chain as a sequence of byte arrays.
      // Other tags throw because the payload layout is unknown.
      return when(buf.getInt()) {
          1 -> AgentType.Issuer(FfiConverterString.read(buf))
          2 -> AgentType.Verifier(FfiConverterSequenceByteArray.read(buf))
          else -> throw RuntimeException("invalid enum value, something is very wrong!!")
      }
  }

  /**
   * The size is the 4-byte tag plus the payload of whichever variant is present.
   */
  override fun allocationSize(value: AgentType) = when(value) {
      is AgentType.Issuer -> {
          // Add the size for the Int that specifies the variant plus the size needed for all fields
          (
              4UL
              + FfiConverterString.allocationSize(value.`issuerUrl`)
          )
      }
      is AgentType.Verifier -> {
          // Add the size for the Int that specifies the variant plus the size needed for all fields
          (
              4UL
              + FfiConverterSequenceByteArray.allocationSize(value.`trustChain`)
          )
      }
  }

  override fun write(value: AgentType, buf: ByteBuffer) {
      when(value) {
          is AgentType.Issuer -> {
              // These tags must match the ones read switches on, or the payload is decoded as the
              // wrong variant.
              buf.putInt(1)
              FfiConverterString.write(value.`issuerUrl`, buf)
              Unit
          }
          is AgentType.Verifier -> {
              buf.putInt(2)
              FfiConverterSequenceByteArray.write(value.`trustChain`, buf)
              Unit
          }
      }.let { /* this makes the `when` an expression which will fail to compile if any new variants are added. */ }
  }


}
