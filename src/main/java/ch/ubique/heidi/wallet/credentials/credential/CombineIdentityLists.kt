/*
 * Joins deferred and issued identity UI models into one list, deferred entries first, keeping each
 * list's order and any duplicates.
 */
package ch.ubique.heidi.wallet.credentials.credential

import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel

internal class CombineIdentityLists {

    suspend operator fun invoke(
        deferredIdentities: List<IdentityUiModel>,
        issuedIdentities: List<IdentityUiModel>,
    ): List<IdentityUiModel> = deferredIdentities + issuedIdentities
}
