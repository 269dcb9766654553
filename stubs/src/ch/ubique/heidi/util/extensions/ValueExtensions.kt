// Stand-in for the maker's util module (not available): reading uniffi Values.
package ch.ubique.heidi.util.extensions

import uniffi.heidi_util_rust.Value

/** The text of a string value; null for any other value or none. */
fun Value?.asString(): String? = (this as? Value.String)?.v1

operator fun Value.Object.get(key: String): Value? = v1[key]
