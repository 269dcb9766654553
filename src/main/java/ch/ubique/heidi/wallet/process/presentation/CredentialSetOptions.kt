/*
 * Nested lists of per-query options, each holding candidate disclosures, plus ZkpOptions that may
 * be null.
 */
package ch.ubique.heidi.wallet.process.presentation

import uniffi.heidi_dcql_rust.Credential
import uniffi.heidi_wallet_rust.VerifiableCredential

data class CredentialSetOptionsKt(
    val setOptions: List<List<SetOptionKt>>,
    val zkpOptions: ZkpOptions?
) {
    data class SetOptionKt(
        val queryId: String,
        val credentialOptions: List<DisclosureKt>
    ) {
        /**
         * Keeps a DCQL Credential and a VerifiableCredential together as one candidate.
         */
        data class DisclosureKt(
            val selectedCredential: Credential,
            val selectedVerifiableCredential: VerifiableCredential
        )
    }
}
