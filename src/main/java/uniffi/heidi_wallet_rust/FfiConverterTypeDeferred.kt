package uniffi.heidi_wallet_rust

import java.nio.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeDeferred: FfiConverterRustBuffer<Deferred> {
    /**
     * The strings carry no names, so fields are read in write order: transactionCode, then
     * credentialConfigurationId.
     */
    override fun read_GLPrAM8(buf: ByteBuffer) = Deferred(
        FfiConverterString.read_GLPrAM8(buf),
        FfiConverterString.read_GLPrAM8(buf),
        )

    override fun allocationSize_I7RO_PI(value: Deferred) = (
            FfiConverterString.allocationSize_I7RO_PI(value.transactionCode)
            + FfiConverterString.allocationSize_I7RO_PI(value.credentialConfigurationId)
    )

    /**
     * Swapping these two lines would silently swap the values on the reading side.
     */
    override fun write_wUAv7VE(value: Deferred, buf: ByteBuffer) {
        FfiConverterString.write_wUAv7VE(value.transactionCode, buf)
        FfiConverterString.write_wUAv7VE(value.credentialConfigurationId, buf)
    }
}
