/*
 * Models a value that is either text or an unsigned 64-bit number, with each variant written by
 * its own serializer.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * When reading, StringOrIntPolySerializer inspects the JSON content to pick the variant.
 */
@Serializable(StringOrIntPolySerializer::class)
sealed class StringOrInt {
    @Serializable(with = StringOrIntStringSerializer::class)
    data class String(@JsonNames("v1") val v1: kotlin.String) : StringOrInt() {}

    @Serializable(with = StringOrIntIntSerializer::class)
    data class Int(@JsonNames("v1") val v1: ULong) : StringOrInt() {}
}
