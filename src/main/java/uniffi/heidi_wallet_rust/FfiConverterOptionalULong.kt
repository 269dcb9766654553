/*
 * Encodes a nullable ULong as a flag byte followed, when the flag is set, by the encoding from the
 * runtime ULong converter.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterULong

public object FfiConverterOptionalULong: FfiConverterRustBuffer<ULong?> {
    override fun read(buf: ByteBuffer): ULong? {
        // A leading flag byte tells whether a value follows
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterULong.read(buf)
    }

    override fun allocationSize(value: ULong?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The total is the flag byte plus whatever FfiConverterULong reports for the number,
            // so the size of a present value depends on that converter.
            return 1UL + FfiConverterULong.allocationSize(value)
        }
    }

    override fun write(value: ULong?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterULong.write(value, buf)
        }
    }
}
