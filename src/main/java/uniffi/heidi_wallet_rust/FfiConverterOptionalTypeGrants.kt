/*
 * Serializes nullable Grants with a leading presence byte and hands the payload to
 * FfiConverterTypeGrants. Read must consume that tag before the inner converter sees the buffer.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterOptionalTypeGrants: FfiConverterRustBuffer<Grants?> {
    override fun read(buf: ByteBuffer): Grants? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeGrants.read(buf)
    }

    override fun allocationSize(value: Grants?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeGrants.allocationSize(value)
        }
    }

    override fun write(value: Grants?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Tag 1 must come before the payload, because read checks the first byte before
            // delegating.
            buf.put(1)
            FfiConverterTypeGrants.write(value, buf)
        }
    }
}
