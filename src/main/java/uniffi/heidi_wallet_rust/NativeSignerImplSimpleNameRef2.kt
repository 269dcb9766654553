/*
 * Provides a bound property reference to simpleName, built from the property name and the getter's
 * JVM signature.
 */
package uniffi.heidi_wallet_rust

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

// Bound reference to KClass.simpleName
class NativeSignerImplSimpleNameRef2(
    receiver: Any?
) : PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {

    /**
     * Returns null for classes with no simple name, such as anonymous ones.
     */
    override fun get(): Any? {
        return (receiver as KClass<*>).simpleName
    }
}
