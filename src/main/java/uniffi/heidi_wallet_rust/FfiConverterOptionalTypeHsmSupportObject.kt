/*
 * Converts a nullable HsmSupportObject across the Rust buffer by putting a presence byte before
 * the FfiConverterTypeHsmSupportObject payload. allocationSize, write and read all count that one
 * extra byte.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeHsmSupportObject: FfiConverterRustBuffer<HsmSupportObject?> {
    override fun read(buf: ByteBuffer): HsmSupportObject? {
        // A zero tag returns null without reading further bytes; any other value passes the buffer
        // to the inner reader.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeHsmSupportObject.read(buf)
    }

    override fun allocationSize(value: HsmSupportObject?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeHsmSupportObject.allocationSize(value)
        }
    }

    override fun write(value: HsmSupportObject?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeHsmSupportObject.write(value, buf)
        }
    }
}
