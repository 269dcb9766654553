/*
 * A bound property reference to KClass.simpleName: get() casts the receiver to KClass and reads
 * its simple name.
 */
package uniffi.heidi_wallet_rust

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

internal class WalletBackendSimpleNameRef1(receiver: Any?) : PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) { override fun get(): Any? { return (this.receiver as KClass<*>).simpleName }}
