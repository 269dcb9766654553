package uniffi.heidi_wallet_rust

/**
 * Property reference to KClass.simpleName, bound to receiver p.
 */
internal class HsmCallWithPointerSimpleName2(p: Any) :
    kotlin.jvm.internal.PropertyReference0Impl(p, kotlin.reflect.KClass::class.java, "simpleName", "getSimpleName()Ljava/lang/String;", 0) {
    override fun get(): Any? = (receiver as kotlin.reflect.KClass<*>).simpleName
}
