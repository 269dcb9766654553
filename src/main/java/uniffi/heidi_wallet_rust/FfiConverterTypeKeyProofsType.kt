package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterTypeKeyProofsType: FfiConverterRustBuffer<KeyProofsType> {
    /**
     * The tags are the same as in KeyProofType, but each variant carries a list of strings instead
     * of one string. They must match write().
     */
    override fun read(buf: ByteBuffer): KeyProofsType = when(buf.getInt()) {
        1 -> KeyProofsType.Jwt(
            FfiConverterSequenceString.read(buf),
        )
        2 -> KeyProofsType.Cwt(
            FfiConverterSequenceString.read(buf),
        )
        3 -> KeyProofsType.Attestation(
            FfiConverterSequenceString.read(buf),
        )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * Each variant takes a 4-byte tag plus its list. For example, a list sized at 30 bytes needs
     * 34.
     */
    override fun allocationSize(value: KeyProofsType) = when(value) {
        is KeyProofsType.Jwt -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterSequenceString.allocationSize(value.v1)
        )
        is KeyProofsType.Cwt -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterSequenceString.allocationSize(value.v1)
        )
        is KeyProofsType.Attestation -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterSequenceString.allocationSize(value.v1)
        )
    }

    /**
     * The tag comes first, then the list, as read() expects. A tag outside 1 to 3 would make
     * read() throw.
     */
    override fun write(value: KeyProofsType, buf: ByteBuffer) {
        when(value) {
            is KeyProofsType.Jwt -> {
                buf.putInt(1)
                FfiConverterSequenceString.write(value.v1, buf)
                Unit
            }
            is KeyProofsType.Cwt -> {
                buf.putInt(2)
                FfiConverterSequenceString.write(value.v1, buf)
                Unit
            }
            is KeyProofsType.Attestation -> {
                buf.putInt(3)
                FfiConverterSequenceString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes write() an expression instead of a statement, which ensures we've handled all variants */ }
    }
}
