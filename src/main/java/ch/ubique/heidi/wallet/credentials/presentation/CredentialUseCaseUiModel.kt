package ch.ubique.heidi.wallet.credentials.presentation

/**
 * One way to answer a request: the candidate credentials per response id.
 */
data class CredentialUseCaseUiModel(
    val credentials: Map<String, List<CredentialSelectionUiModel>>,
)
