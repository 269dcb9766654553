/*
 * A JNA structure that mirrors a two-slot native callback table: one passphrase callback and then
 * a release hook. UniffiByValue allows passing it as a copy.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Structure
import kotlin.jvm.JvmField
import uniffi.runtime.UniffiCallbackInterfaceFree

@Structure.FieldOrder("passphrase", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceEnterPassphraseStruct : Structure {
    @JvmField
    internal var passphrase : UniffiCallbackInterfaceEnterPassphraseMethod0? = null
    @JvmField
    internal var uniffiFree : UniffiCallbackInterfaceFree? = null
    constructor(passphrase : UniffiCallbackInterfaceEnterPassphraseMethod0?, uniffiFree : UniffiCallbackInterfaceFree?): super() {
        this.passphrase = passphrase
        this.uniffiFree = uniffiFree
    }
    constructor(): this(null, null)

    internal class UniffiByValue(
        passphrase: UniffiCallbackInterfaceEnterPassphraseMethod0?, uniffiFree: UniffiCallbackInterfaceFree?,
    ): UniffiVTableCallbackInterfaceEnterPassphraseStruct(passphrase, uniffiFree,), Structure.ByValue

}
