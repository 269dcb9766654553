package uniffi.heidi_wallet_rust

/**
 * An object backed by a Rust object; destroy releases the Rust side.
 */
public interface Disposable : AutoCloseable {
    fun destroy()
}
