// Stand-in for the maker's util module (not available): SQLite integer flags as Booleans.
package ch.ubique.heidi.util.extensions

/** 0 is false, every other value true. */
fun Long.toBoolean(): Boolean = this != 0L
