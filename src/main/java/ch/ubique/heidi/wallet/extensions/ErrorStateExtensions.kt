package ch.ubique.heidi.wallet.extensions

import uniffi.heidi_wallet_rust.ApiException

/**
 * The error state of a core error: its code names the kind and the inner error
 * (e.g. "Generic.Network"), its message is the inner error's, if it has one.
 */
fun ApiException.asErrorState(): ErrorState {
    val inner: Exception = when (this) {
        is ApiException.Generic -> v1
        is ApiException.Signing -> v1
        is ApiException.AgentParse -> v1
        is ApiException.Backup -> v1
        is ApiException.Backend -> v1
        is ApiException.Credential -> v1
        is ApiException.Frost -> v1
        is ApiException.Hsm -> v1
    }
    return ErrorState(
        message = inner.message?.takeIf { it.isNotEmpty() },
        code = "${this::class.simpleName}.${inner::class.simpleName}",
        cause = this,
    )
}
