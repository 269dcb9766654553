/*
 * A JNA structure that mirrors a native callback table for AES key material, with slots for the
 * key, the nonce and a release hook. UniffiByValue lets the same table be passed as a copy instead
 * of a pointer.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Structure
import kotlin.jvm.JvmField
import uniffi.runtime.UniffiCallbackInterfaceFree

/**
 * JNA lays out the fields in this order, which must match the native slot order. Swapping two
 * names would send calls to the wrong callback.
 */
@Structure.FieldOrder("getKey", "getNonce", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceAesKeyMaterialStruct : Structure {
    @JvmField
    internal var getKey : UniffiCallbackInterfaceAesKeyMaterialMethod0? = null
    @JvmField
    internal var getNonce : UniffiCallbackInterfaceAesKeyMaterialMethod1? = null
    @JvmField
    internal var uniffiFree : UniffiCallbackInterfaceFree? = null
    constructor(getKey : UniffiCallbackInterfaceAesKeyMaterialMethod0?, getNonce : UniffiCallbackInterfaceAesKeyMaterialMethod1?, uniffiFree : UniffiCallbackInterfaceFree?): super() {
        this.getKey = getKey
        this.getNonce = getNonce
        this.uniffiFree = uniffiFree
    }
    constructor(): this(null, null, null)

    internal class UniffiByValue(
        getKey: UniffiCallbackInterfaceAesKeyMaterialMethod0?, getNonce: UniffiCallbackInterfaceAesKeyMaterialMethod1?, uniffiFree: UniffiCallbackInterfaceFree?,
    ): UniffiVTableCallbackInterfaceAesKeyMaterialStruct(getKey, getNonce, uniffiFree,), Structure.ByValue

}
