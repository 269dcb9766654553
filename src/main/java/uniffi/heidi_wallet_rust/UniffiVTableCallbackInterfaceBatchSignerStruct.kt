/*
 * A JNA structure that mirrors a native callback table for batch signing. It holds two signing
 * entry points and a release hook in a fixed order.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Structure
import kotlin.jvm.JvmField
import uniffi.runtime.UniffiCallbackInterfaceFree

@Structure.FieldOrder("batchSign", "batchSignBytes", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceBatchSignerStruct : Structure {
    @JvmField
    internal var batchSign : UniffiCallbackInterfaceBatchSignerMethod0? = null
    @JvmField
    internal var batchSignBytes : UniffiCallbackInterfaceBatchSignerMethod1? = null
    @JvmField
    internal var uniffiFree : UniffiCallbackInterfaceFree? = null
    constructor(batchSign : UniffiCallbackInterfaceBatchSignerMethod0?, batchSignBytes : UniffiCallbackInterfaceBatchSignerMethod1?, uniffiFree : UniffiCallbackInterfaceFree?): super() {
        this.batchSign = batchSign
        this.batchSignBytes = batchSignBytes
        this.uniffiFree = uniffiFree
    }
    /**
     * JNA needs a no-argument constructor to create instances by reflection, and all three slots
     * start as null until they are set.
     */
    constructor(): this(null, null, null)

    /**
     * Marks the struct for by-value passing in native signatures, and it inherits the fields and
     * layout unchanged.
     */
    internal class UniffiByValue(
        batchSign: UniffiCallbackInterfaceBatchSignerMethod0?, batchSignBytes: UniffiCallbackInterfaceBatchSignerMethod1?, uniffiFree: UniffiCallbackInterfaceFree?,
    ): UniffiVTableCallbackInterfaceBatchSignerStruct(batchSign, batchSignBytes, uniffiFree,), Structure.ByValue

}
