package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * Encodes an optional value as one flag byte, followed by the inner encoding only when the value
 * is non-null.
 */
public object FfiConverterOptionalTypeAuthorizationCode: FfiConverterRustBuffer<AuthorizationCode?> {
    override fun read(buf: ByteBuffer): AuthorizationCode? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeAuthorizationCode.read(buf)
    }

    override fun allocationSize(value: AuthorizationCode?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeAuthorizationCode.allocationSize(value)
        }
    }

    override fun write(value: AuthorizationCode?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAuthorizationCode.write(value, buf)
        }
    }
}
