/*
 * Empty marker interface; its companion object can host extension members.
 */
package uniffi.heidi_wallet_rust

interface AuthStateInterface {
    companion object
}
