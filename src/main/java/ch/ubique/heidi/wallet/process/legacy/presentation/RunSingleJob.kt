/*
 * Runs the given suspend block once, directly in the calling coroutine, without launching a new
 * job.
 */
package ch.ubique.heidi.wallet.process.legacy.presentation

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.runSingleJob(block: suspend () -> Unit) {
    block()
}
