package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeAgentParseError : FfiConverterRustBuffer<AgentParseException> {
  override fun read(buf: ByteBuffer): AgentParseException {
      
      

      // The leading Int selects the variant. Any tag other than 1 or 2 throws rather than
      // guessing, since the bytes after it cannot be interpreted.
      return when(buf.getInt()) {
          1 -> AgentParseException.Verifier(FfiConverterTypeVerifierParseError.read(buf))
          2 -> AgentParseException.Issuer(FfiConverterTypeIssuerParseError.read(buf))
          else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
      }
  }

  /**
   * Each variant costs the 4-byte tag plus its wrapped error, for example 4 + the
   * VerifierParseError size.
   */
  override fun allocationSize(value: AgentParseException): ULong {
      return when(value) {
          is AgentParseException.Verifier -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeVerifierParseError.allocationSize(value.v1)
          )
          is AgentParseException.Issuer -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeIssuerParseError.allocationSize(value.v1)
          )
      }
  }

  override fun write(value: AgentParseException, buf: ByteBuffer) {
      when(value) {
          is AgentParseException.Verifier -> {
              // Tag values must stay equal to those in read; swapping 1 and 2 would decode a
              // Verifier error as an Issuer error.
              buf.putInt(1)
              FfiConverterTypeVerifierParseError.write(value.v1, buf)
              Unit
          }
          is AgentParseException.Issuer -> {
              buf.putInt(2)
              FfiConverterTypeIssuerParseError.write(value.v1, buf)
              Unit
          }
      }.let { /* this makes the `when` an expression which will fail to compile if any new variants are added. */ }
  }


}
