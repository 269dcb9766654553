/*
 * Converts a ProofType to and from a 4-byte integer equal to its ordinal plus one.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterTypeProofType : FfiConverterRustBuffer<ProofType> {
      override fun read(buf: ByteBuffer) = try {
        // A stored value of 1 maps to index 0, the first constant, while 0 or a value past the
        // last constant throws.
        ProofType.values()[buf.getInt() - 1]
      } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
      }

      override fun allocationSize(value: ProofType) = 4UL

      override fun write(value: ProofType, buf: ByteBuffer) {
      buf.putInt(value.ordinal + 1)
    }
    }
