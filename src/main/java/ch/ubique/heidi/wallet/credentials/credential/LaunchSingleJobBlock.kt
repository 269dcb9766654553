package ch.ubique.heidi.wallet.credentials.credential

import kotlinx.coroutines.CoroutineScope

// Body of the coroutine started by launchSingleJob: runs the given block.
internal suspend fun CoroutineScope.launchSingleJobBlock(block: suspend () -> Unit) {
    // Runs inline in the caller's coroutine; exceptions from block propagate unchanged.
    block()
}
