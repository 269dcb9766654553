/*
 * Holds the claims queries named for equality proofs; an empty list names none.
 */
package ch.ubique.heidi.wallet.process.presentation

import uniffi.heidi_dcql_rust.ClaimsQuery

data class ZkpOptions(
    val equalityProofClaims: List<ClaimsQuery>
)
