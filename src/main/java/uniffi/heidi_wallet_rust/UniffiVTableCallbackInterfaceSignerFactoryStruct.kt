/*
 * A JNA structure that mirrors a two-slot native callback table for a signer factory: a newSigner
 * callback and then a release hook. UniffiByValue is used for by-value passing.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Structure
import kotlin.jvm.JvmField
import uniffi.runtime.UniffiCallbackInterfaceFree

@Structure.FieldOrder("newSigner", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceSignerFactoryStruct : Structure {
    @JvmField
    internal var newSigner : UniffiCallbackInterfaceSignerFactoryMethod0? = null
    @JvmField
    internal var uniffiFree : UniffiCallbackInterfaceFree? = null
    constructor(newSigner : UniffiCallbackInterfaceSignerFactoryMethod0?, uniffiFree : UniffiCallbackInterfaceFree?): super() {
        this.newSigner = newSigner
        this.uniffiFree = uniffiFree
    }
    /**
     * JNA needs this no-argument form to create instances by reflection, and both slots start as
     * null.
     */
    constructor(): this(null, null)

    internal class UniffiByValue(
        newSigner: UniffiCallbackInterfaceSignerFactoryMethod0?, uniffiFree: UniffiCallbackInterfaceFree?,
    ): UniffiVTableCallbackInterfaceSignerFactoryStruct(newSigner, uniffiFree,), Structure.ByValue

}
