/*
 * Converts a Split record to and from a byte buffer as two byte arrays, identifier then package;
 * read, write and allocationSize all follow that one field order.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterByteArray
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterTypeSplit: FfiConverterRustBuffer<Split> {
    override fun read(buf: ByteBuffer): Split {
        // Arguments are read in the order write emits them: identifier, then package.
        return Split(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: Split) = (
            FfiConverterByteArray.allocationSize(value.identifier) +
            FfiConverterByteArray.allocationSize(value.`package`)
    )

    override fun write(value: Split, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.identifier, buf)
            FfiConverterByteArray.write(value.`package`, buf)
    }
}
