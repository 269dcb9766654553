package uniffi.heidi_wallet_rust

/**
 * Asked for the user's passphrase when the FROST HSM needs it.
 */
public interface EnterPassphrase {

    fun `passphrase`(): kotlin.String

    companion object
}
