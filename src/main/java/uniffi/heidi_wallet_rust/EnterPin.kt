package uniffi.heidi_wallet_rust

/**
 * Asked for the user's PIN when the HSM needs it.
 */
public interface EnterPin {

    fun `pin`(): kotlin.ByteArray

    companion object
}
