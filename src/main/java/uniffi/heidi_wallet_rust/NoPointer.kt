/*
 * Memberless singleton, usable as a marker value where no pointer exists.
 */
package uniffi.heidi_wallet_rust

public object NoPointer
