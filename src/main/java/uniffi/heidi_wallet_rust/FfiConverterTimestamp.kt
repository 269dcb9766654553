package uniffi.heidi_wallet_rust

import kotlin.time.Instant
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * A point in time as i64 seconds since the epoch, then u32 nanoseconds within that second
 * (12 bytes).
 */
public object FfiConverterTimestamp: FfiConverterRustBuffer<Instant> {
    override fun read(buf: ByteBuffer): Instant {
        val seconds = buf.getLong()
        val nanoseconds = buf.getInt().toUInt()
        return Instant.fromEpochSeconds(seconds, nanoseconds.toLong())
    }

    override fun allocationSize(value: Instant) = 12UL

    override fun write(value: Instant, buf: ByteBuffer) {
        buf.putLong(value.epochSeconds)
        buf.putInt(value.nanosecondsOfSecond)
    }
}
