/*
 * Declares an empty interface whose companion object lets extension functions hang off its name.
 */
package uniffi.heidi_wallet_rust

interface PresentationProcessInterface {
    companion object
}
