/*
 * Turns a flow of optional strings into optional integers by collecting the upstream through
 * CredentialsLimitCollector.
 */
package ch.ubique.heidi.wallet.credentials.credential

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CredentialsLimitFlow(private val upstream: Flow<String?>) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(CredentialsLimitCollector(collector))
    }
}
