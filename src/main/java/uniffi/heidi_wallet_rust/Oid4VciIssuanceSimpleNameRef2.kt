/*
 * Property reference bound to a receiver that must be a KClass. Its get returns that class's
 * simpleName, which is null for anonymous classes.
 */
package uniffi.heidi_wallet_rust

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

internal class Oid4VciIssuanceSimpleNameRef2(receiver: Any) :
    PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
       override fun get() = (receiver as KClass<*>).simpleName
}
