/*
 * Converts each emitted string into an optional integer.
 */
package ch.ubique.heidi.wallet.credentials.credential

import kotlinx.coroutines.flow.FlowCollector

internal class CredentialsLimitCollector(
    private val downstream: FlowCollector<Int?>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null or non-numeric text such as "abc" or "1.5" emits null instead of throwing.
        downstream.emit(value?.toIntOrNull())
    }
}
