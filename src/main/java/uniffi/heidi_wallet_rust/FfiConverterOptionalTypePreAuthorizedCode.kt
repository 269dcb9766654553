/*
 * Encodes an optional PreAuthorizedCode as a one-byte presence flag. When a value is present, the
 * value's own encoding follows the flag, and allocationSize counts exactly the bytes that write
 * emits.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypePreAuthorizedCode: FfiConverterRustBuffer<PreAuthorizedCode?> {
    override fun read(buf: ByteBuffer): PreAuthorizedCode? {
        // A leading flag byte tells whether a value follows
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypePreAuthorizedCode.read(buf)
    }

    override fun allocationSize(value: PreAuthorizedCode?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePreAuthorizedCode.allocationSize(value)
        }
    }

    override fun write(value: PreAuthorizedCode?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePreAuthorizedCode.write(value, buf)
        }
    }
}
