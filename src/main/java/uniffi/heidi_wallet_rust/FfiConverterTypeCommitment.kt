/*
 * Converts Commitment to and from buffer form as two byte arrays, identifier then
 * signingCommitment, with allocationSize summing the space each array needs.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeCommitment: FfiConverterRustBuffer<Commitment> {
    /**
     * Fields are read by position, so this order must match write; swapping the two calls would
     * put identifier bytes into signingCommitment.
     */
    override fun read(buf: ByteBuffer): Commitment {
        return Commitment(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: Commitment) = (
            FfiConverterByteArray.allocationSize(value.`identifier`) +
            FfiConverterByteArray.allocationSize(value.`signingCommitment`)
    )

    override fun write(value: Commitment, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.`identifier`, buf)
            FfiConverterByteArray.write(value.`signingCommitment`, buf)
    }
}
