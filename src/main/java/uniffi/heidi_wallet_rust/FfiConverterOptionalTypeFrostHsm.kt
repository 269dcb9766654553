/*
 * Reads and writes an optional FrostHsm as a tag byte followed, when non-null, by the bytes
 * produced by FfiConverterTypeFrostHsm.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeFrostHsm: FfiConverterRustBuffer<FrostHsm?> {
    override fun read(buf: ByteBuffer): FrostHsm? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeFrostHsm.read(buf)
    }

    override fun allocationSize(value: FrostHsm?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra 1 covers the tag byte, so this size matches what write puts out; a null
            // value takes exactly 1 byte.
            return 1UL + FfiConverterTypeFrostHsm.allocationSize(value)
        }
    }

    override fun write(value: FrostHsm?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFrostHsm.write(value, buf)
        }
    }
}
