/*
 * Same shape as the first reference: a bound KClass.simpleName property whose get() casts its
 * receiver and returns the name.
 */
package uniffi.heidi_wallet_rust

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

internal class WalletBackendSimpleNameRef2(receiver: Any?) : PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) { override fun get(): Any? { return (this.receiver as KClass<*>).simpleName }}
