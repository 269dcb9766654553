package uniffi.heidi_wallet_rust

import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass

/** Bound reference to `simpleName` of the receiving class. */
class FrostSignerSimpleNameRef2(receiver: Any) : PropertyReference0Impl(receiver, KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
    /**
     * Assumes the receiver is a KClass; any other receiver fails the cast at read time.
     */
    override fun get() = (receiver as KClass<*>).simpleName
}
