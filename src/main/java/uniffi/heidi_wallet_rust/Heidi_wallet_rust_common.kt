package uniffi.heidi_wallet_rust

public inline fun <T : Disposable?, R> T.use(block: (T) -> R): R {
    // Note: an exception thrown by `destroy` is always dropped, whether or not `block` threw.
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
