package uniffi.heidi_wallet_rust

/**
 * Property reference to KClass.simpleName, bound to the receiver.
 */
internal class HsmSimpleNameRef1(receiver: Any) :
    kotlin.jvm.internal.PropertyReference0Impl(receiver, kotlin.reflect.KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
    override fun get(): Any? = (receiver as kotlin.reflect.KClass<*>).simpleName
}
