/*
 * Encodes an optional StringOrInt as a presence flag byte, then the StringOrInt encoding when a
 * value exists. Read and write mirror each other so later fields in the buffer stay in step.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeStringOrInt: FfiConverterRustBuffer<StringOrInt?> {
    override fun read(buf: ByteBuffer): StringOrInt? {
        // A leading flag byte tells whether a value follows
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeStringOrInt.read(buf)
    }

    override fun allocationSize(value: StringOrInt?): ULong {
        if (value == null) {
            // An absent value still takes up the one flag byte, so null costs 1 byte, never 0.
            return 1UL
        } else {
            return 1UL + FfiConverterTypeStringOrInt.allocationSize(value)
        }
    }

    override fun write(value: StringOrInt?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeStringOrInt.write(value, buf)
        }
    }
}
