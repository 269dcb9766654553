/*
 * Maps an optional Hsm to and from a Rust buffer: byte 0 means null, otherwise the tag is followed
 * by FfiConverterTypeHsm's encoding.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeHsm: FfiConverterRustBuffer<Hsm?> {
    override fun read(buf: ByteBuffer): Hsm? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeHsm.read(buf)
    }

    override fun allocationSize(value: Hsm?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For example, an Hsm whose inner size is n needs n + 1 bytes.
            return 1UL + FfiConverterTypeHsm.allocationSize(value)
        }
    }

    override fun write(value: Hsm?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeHsm.write(value, buf)
        }
    }
}
