package uniffi.heidi_wallet_rust

public inline fun <T : Disposable?, R> T.use(block: (T) -> R): R {
    // Note: this implementation isn't optimal in the case of an exception thrown in `block` **AND**
    // an exception in `close` in which case the `close` exception will be dropped.
    return when {
        // A null receiver still runs the block, but nothing is destroyed.
        this == null -> block(this)
        else -> try {
            block(this)
        } finally {
            // Any exception from destroy is dropped, so one thrown by the block is never replaced.
            try {
                this.destroy()
            } catch (destroy_ex: Throwable) {
                // swallow
            }
        }
    }
}
