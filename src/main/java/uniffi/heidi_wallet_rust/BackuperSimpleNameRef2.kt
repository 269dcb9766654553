/*
 * Same bound reference to KClass.simpleName, kept as a separate class.
 */
package uniffi.heidi_wallet_rust

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

/**@suppress*/
class BackuperSimpleNameRef2(receiver: Any?) : PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
    /**
     * Returns null when the class has no simple name.
     */
    override fun get(): Any? = (receiver as KClass<*>).simpleName
}
