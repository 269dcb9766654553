/*
 * Extension functions that convert a FrostBackup to and from a string through the Rust bindings;
 * either direction may return null.
 */
package ch.ubique.heidi.wallet.extensions

import uniffi.heidi_wallet_rust.FrostBackup
import uniffi.heidi_wallet_rust.deserializeFrostBackup
import uniffi.heidi_wallet_rust.serializeFrostBackup

fun FrostBackup.serialize(): String? = serializeFrostBackup(this)
fun String.toFrostBackup(): FrostBackup? = deserializeFrostBackup(this)
