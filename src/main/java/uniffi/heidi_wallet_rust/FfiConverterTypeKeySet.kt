/*
 * Serializes a KeySet, whose only field is keys, by handing that field to the sequence converter
 * in read, write and allocationSize.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeKeySet: FfiConverterRustBuffer<KeySet> {
    override fun read(buf: ByteBuffer): KeySet {
        return KeySet(
            FfiConverterSequenceTypeValue.read(buf),
        )
    }

    /**
     * No tag or length is added around keys, so the size is exactly the sequence's size.
     */
    override fun allocationSize(value: KeySet) = (
            FfiConverterSequenceTypeValue.allocationSize(value.`keys`)
    )

    override fun write(value: KeySet, buf: ByteBuffer) {
        FfiConverterSequenceTypeValue.write(value.`keys`, buf)
    }
}
