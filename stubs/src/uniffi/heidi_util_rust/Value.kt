// Stands in for the sibling binding uniffi.heidi_util_rust (its Value type, a JSON value as the
// wallet binding passes it); written from the callers in uniffi.heidi_wallet_rust and ch.ubique.
package uniffi.heidi_util_rust

import kotlinx.serialization.Serializable

@Serializable(with = ValuePolySerializer::class)
sealed class Value {
    object Null : Value()
    data class Bool(val v1: kotlin.Boolean) : Value()
    data class Number(val v1: kotlin.Double) : Value()
    data class String(val v1: kotlin.String) : Value()
    data class Array(val v1: List<Value>) : Value()
    data class Object(val v1: Map<kotlin.String, Value>) : Value()
}
