/*
 * A JNA structure that mirrors a two-slot native callback table for PIN entry: the pin callback
 * followed by a release hook. It can be passed by reference or, through UniffiByValue, by value.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Structure
import kotlin.jvm.JvmField
import uniffi.runtime.UniffiCallbackInterfaceFree

@Structure.FieldOrder("pin", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceEnterPinStruct : Structure {
    @JvmField
    internal var pin : UniffiCallbackInterfaceEnterPinMethod0? = null
    @JvmField
    internal var uniffiFree : UniffiCallbackInterfaceFree? = null
    /**
     * Stores the callbacks only in the Java fields. JNA copies them to native memory when the
     * struct is written, such as before a native call.
     */
    constructor(pin : UniffiCallbackInterfaceEnterPinMethod0?, uniffiFree : UniffiCallbackInterfaceFree?): super() {
        this.pin = pin
        this.uniffiFree = uniffiFree
    }
    constructor(): this(null, null)

    internal class UniffiByValue(
        pin: UniffiCallbackInterfaceEnterPinMethod0?, uniffiFree: UniffiCallbackInterfaceFree?,
    ): UniffiVTableCallbackInterfaceEnterPinStruct(pin, uniffiFree,), Structure.ByValue

}
