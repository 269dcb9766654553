/*
 * Reads and writes a Map<String, String> in a Rust buffer as a 4-byte Int count, followed by each
 * key and then its value, using FfiConverterString for each string. allocationSize adds up the
 * same parts that write emits, so the two must change together.
 */
package uniffi.heidi_wallet_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * Encodes an Int count, then each key and its value through FfiConverterString, in map order.
 */
public object FfiConverterMapStringString: FfiConverterRustBuffer<Map<String, String>> {
    override fun read(buf: ByteBuffer): Map<String, String> {
        val len = buf.getInt()
        return buildMap<String, String>(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterString.read(buf)
                // A key that repeats in the buffer overwrites the earlier value, so the map can
                // hold fewer than len entries.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, String>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) + FfiConverterString.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }
}
