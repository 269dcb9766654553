/*
 * The contract of a credential-selection step: it exposes a presentation UI model, agent
 * information, and validation info that may be null.
 */
package ch.ubique.heidi.wallet.process.presentation

import ch.ubique.heidi.trust.framework.ValidationInfo
import ch.ubique.heidi.trust.model.AgentInformation
import ch.ubique.heidi.wallet.credentials.presentation.PresentationUiModel

interface PresentationStep {
    
    interface CredentialSelection {
        val presentationModel: PresentationUiModel
        val agentInformation: AgentInformation
        val validationInfo: ValidationInfo?
    }
}
