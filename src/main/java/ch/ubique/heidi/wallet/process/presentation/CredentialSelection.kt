/*
 * Holds the credentials that can answer a presentation request in one of three shapes: nested
 * PresentableCredential groups, DCQL set options with a query, or proximity groups. Callers can
 * narrow a selection to a requested level of assurance, then flatten it to a plain list of
 * VerifiableCredential. The Pex and DCQL filters both call the shared default method, which turns
 * each credential's key material into a KeyAssurance and compares it with the LoA. Filtering
 * returns a new selection with the same nesting, so flattening it afterwards yields only the
 * matching credentials.
 */
package ch.ubique.heidi.wallet.process.presentation

import ch.ubique.heidi.credentials.models.credential.CredentialMetadata
import ch.ubique.heidi.credentials.models.metadata.KeyAssurance
import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import ch.ubique.heidi.wallet.credentials.presentation.LoA
import uniffi.heidi_dcql_rust.DcqlQuery
import uniffi.heidi_wallet_rust.PresentableCredential
import uniffi.heidi_wallet_rust.VerifiableCredential

sealed interface CredentialSelection {
    fun flattenCredentials(): List<VerifiableCredential>
    fun filterForRequestedLoa(requestedLoA: LoA): CredentialSelection

    // Derives the key assurance from the credential's key material and checks it against the requested LoA
    fun doesVerifiableCredentialMatchLoa(credential: VerifiableCredential, requestedLoA: LoA): Boolean {
        val credentialMetadata = CredentialMetadata
            .fromString(credential.metadata)

        // If the metadata string does not parse or has no key material, keyAssur stays null, which
        // is in none of the lists below, so the credential matches no LoA.
        val keyAssur = credentialMetadata?.keyMaterial?.let {keyMaterial ->
            when (keyMaterial) {
                is KeyMaterial.Frost -> KeyAssurance.EmergencyHigh
                is KeyMaterial.Local.HardwareBacked -> KeyAssurance.HardwareMedium
                is KeyMaterial.Local.SoftwareBacked -> KeyAssurance.SoftwareLow
                is KeyMaterial.Cloud -> KeyAssurance.CloudHigh
                is KeyMaterial.Unusable -> KeyAssurance.CloudHigh
                is KeyMaterial.Local.ClaimBased -> KeyAssurance.SoftwareLow
            }
        }

        // Each level accepts its own tier and every higher one. For example, a hardware-backed key
        // gives HardwareMedium, which passes Low and Medium but fails High.
        return when (requestedLoA) {
            LoA.Low -> keyAssur in listOf(KeyAssurance.SoftwareLow, KeyAssurance.HardwareMedium, KeyAssurance.CloudHigh, KeyAssurance.EmergencyHigh)
            LoA.Medium -> keyAssur in listOf(KeyAssurance.HardwareMedium, KeyAssurance.CloudHigh, KeyAssurance.EmergencyHigh)
            LoA.High -> keyAssur in listOf(KeyAssurance.EmergencyHigh, KeyAssurance.CloudHigh)
        }
    }

    data class PexCredentialSelection(
        val purpose: String?,
        val presentableCredentials: List<List<PresentableCredential>>
    ) : CredentialSelection {
        override fun filterForRequestedLoa(requestedLoA: LoA): CredentialSelection {
            // Groups are filtered one by one rather than dropped, so the outer list keeps its size
            // and order. A group can come out empty when none of its credentials meet the level.
            val presentableCredentialsFiltered = presentableCredentials.map { group ->
                group.filter {
                    doesVerifiableCredentialMatchLoa(it.credential, requestedLoA)
                }
            }
            return PexCredentialSelection(purpose, presentableCredentialsFiltered)
        }
        override fun flattenCredentials(): List<VerifiableCredential> {
            return presentableCredentials.flatten().map { presentableCredential -> presentableCredential.credential }
        }
    }

    data class DcqlCredentialSelection(
        val dcqlQuery: DcqlQuery,
        val purpose: String?,
        val dcqlSetOptions: CredentialSetOptionsKt
    ) : CredentialSelection {

        override fun filterForRequestedLoa(requestedLoA: LoA): CredentialSelection {
            // Only the innermost credentialOptions lists are filtered. Every set option and the
            // query itself are kept, so a set option may be left with no credential options.
            val setOptionsFiltered = dcqlSetOptions.setOptions.map { setOptionList ->
                setOptionList.map { setOption ->
                    val credOptionsFiltered = setOption.credentialOptions.filter {
                        doesVerifiableCredentialMatchLoa(it.selectedVerifiableCredential, requestedLoA)
                    }
                    setOption.copy(credentialOptions = credOptionsFiltered)
                }
            }

            return DcqlCredentialSelection(dcqlQuery, purpose, dcqlSetOptions.copy(setOptions = setOptionsFiltered))
        }
        override fun flattenCredentials(): List<VerifiableCredential> {
            // Reads the options of every set option in order, so a credential offered under
            // several options appears once per option.
            return dcqlSetOptions.setOptions.flatten().flatMap { it.credentialOptions }
                .map { credentialOption -> credentialOption.selectedVerifiableCredential }
        }
    }

    data class ProximityCredentialSelection(
        val presentableCredentials: List<List<PresentableCredential>>
    ) : CredentialSelection {
        /**
         * Proximity selections come back unchanged, so all their credentials survive any requested
         * LoA.
         */
        override fun filterForRequestedLoa(requestedLoA: LoA): CredentialSelection {
            return this
        }
        override fun flattenCredentials(): List<VerifiableCredential> {
            return presentableCredentials.flatten().map { it.credential }
        }
    }
}
