package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeApiError : FfiConverterRustBuffer<ApiException> {
  override fun read(buf: ByteBuffer): ApiException {
      
      

      // Tags 1 to 8 select the wrapped error type, and the wrapped error is read right after the
      // tag. These numbers form part of the wire format shared with the other side, so renumbering
      // or reusing one breaks decoding. An unknown tag throws.
      return when(buf.getInt()) {
          1 -> ApiException.Generic(FfiConverterTypeGenericError.read(buf))
          2 -> ApiException.Signing(FfiConverterTypeSigningError.read(buf))
          3 -> ApiException.AgentParse(FfiConverterTypeAgentParseError.read(buf))
          4 -> ApiException.Backup(FfiConverterTypeBackupError.read(buf))
          5 -> ApiException.Backend(FfiConverterTypeBackendError.read(buf))
          6 -> ApiException.Credential(FfiConverterTypeCredentialError.read(buf))
          7 -> ApiException.Frost(FfiConverterTypeFrostError.read(buf))
          8 -> ApiException.Hsm(FfiConverterTypeHsmError.read(buf))
          else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
      }
  }

  /**
   * Each case adds the 4-byte outer tag to the wrapped error's own size. Nested enums carry their
   * own tags too, so an AgentParse error wrapping a Verifier error needs 4 + 4 + the
   * VerifierParseError size.
   */
  override fun allocationSize(value: ApiException): ULong {
      return when(value) {
          is ApiException.Generic -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeGenericError.allocationSize(value.v1)
          )
          is ApiException.Signing -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeSigningError.allocationSize(value.v1)
          )
          is ApiException.AgentParse -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeAgentParseError.allocationSize(value.v1)
          )
          is ApiException.Backup -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeBackupError.allocationSize(value.v1)
          )
          is ApiException.Backend -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeBackendError.allocationSize(value.v1)
          )
          is ApiException.Credential -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeCredentialError.allocationSize(value.v1)
          )
          is ApiException.Frost -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeFrostError.allocationSize(value.v1)
          )
          is ApiException.Hsm -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeHsmError.allocationSize(value.v1)
          )
      }
  }

  /**
   * The tag is written before the wrapped error so read can choose the matching converter first.
   * Each number here must stay equal to its case in read.
   */
  override fun write(value: ApiException, buf: ByteBuffer) {
      when(value) {
          is ApiException.Generic -> {
              buf.putInt(1)
              FfiConverterTypeGenericError.write(value.v1, buf)
              Unit
          }
          is ApiException.Signing -> {
              buf.putInt(2)
              FfiConverterTypeSigningError.write(value.v1, buf)
              Unit
          }
          is ApiException.AgentParse -> {
              buf.putInt(3)
              FfiConverterTypeAgentParseError.write(value.v1, buf)
              Unit
          }
          is ApiException.Backup -> {
              buf.putInt(4)
              FfiConverterTypeBackupError.write(value.v1, buf)
              Unit
          }
          is ApiException.Backend -> {
              buf.putInt(5)
              FfiConverterTypeBackendError.write(value.v1, buf)
              Unit
          }
          is ApiException.Credential -> {
              buf.putInt(6)
              FfiConverterTypeCredentialError.write(value.v1, buf)
              Unit
          }
          is ApiException.Frost -> {
              buf.putInt(7)
              FfiConverterTypeFrostError.write(value.v1, buf)
              Unit
          }
          is ApiException.Hsm -> {
              buf.putInt(8)
              FfiConverterTypeHsmError.write(value.v1, buf)
              Unit
          }
      }.let { /* this makes the `when` an expression which will fail to compile if any new variants are added. */ }
  }


}
