/*
 * Works like SimpleNameOfReceiver1: get casts the bound receiver to KClass and returns its
 * simpleName, which can be null.
 */
package uniffi.heidi_wallet_rust

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

class SimpleNameOfReceiver2(receiver: Any): PropertyReference0Impl(
    receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0
) {

    override fun get(): Any? = (receiver as KClass<*>).simpleName
}
