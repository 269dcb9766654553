package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * Encodes an optional value as one flag byte, followed by the inner encoding only when the value
 * is non-null.
 */
public object FfiConverterOptionalTimestamp: FfiConverterRustBuffer<kotlin.time.Instant?> {
    override fun read(buf: ByteBuffer): kotlin.time.Instant? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTimestamp.read(buf)
    }

    override fun allocationSize(value: kotlin.time.Instant?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTimestamp.allocationSize(value)
        }
    }

    override fun write(value: kotlin.time.Instant?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTimestamp.write(value, buf)
        }
    }
}
