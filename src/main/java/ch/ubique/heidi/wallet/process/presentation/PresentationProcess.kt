package ch.ubique.heidi.wallet.process.presentation

import ch.ubique.heidi.credentials.models.credential.CredentialMetadata
import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import io.ktor.client.HttpClient
import uniffi.heidi_util_rust.Value
import uniffi.heidi_wallet_rust.AgentInfo
import uniffi.heidi_wallet_rust.NativeSigner
import uniffi.heidi_wallet_rust.PresentableCredential
import uniffi.heidi_wallet_rust.PresentationMetadata
import uniffi.heidi_wallet_rust.SecureSubject
import uniffi.heidi_wallet_rust.VerifiableCredential
import uniffi.heidi_wallet_rust.getMatchingCredentialsWithDifPex
import uniffi.heidi_wallet_rust.presentCredentialWithProximity
import kotlin.time.Clock
import uniffi.heidi_wallet_rust.initializeProximity as initializeProximityMetadata

/**
 * Gives the signer of a credential's key. [secret] is the PIN or passphrase the user entered for
 * keys that need one, else null; [frostBlob] is the FROST backup of the credential's identity, if
 * any. Null when the wallet holds no usable signer for the key.
 */
fun interface SigningProvider {
    fun getSigner(keyMaterial: KeyMaterial, secret: String?, frostBlob: String?): NativeSigner?
}

/**
 * A presentation to one verifier: its authorization request, the wallet's credentials that answer
 * it, and the presentation of the chosen one, signed with the credential's key.
 */
class PresentationProcessKt private constructor(
    private val metadata: PresentationMetadata,
    val client: HttpClient,
    private val signingProvider: SigningProvider,
) {

    fun getAgentInfo(): AgentInfo = metadata.agentInfo

    /**
     * The credentials among [credentials] that match the request's presentation definition, one
     * list per input descriptor.
     */
    fun getCredentialSelection(credentials: List<VerifiableCredential>): CredentialSelection.ProximityCredentialSelection {
        val presentationDefinition = (metadata.authorizationRequest as? Value.Object)?.v1?.get("presentation_definition")
            ?: throw IllegalArgumentException("The request has no presentation definition")
        return CredentialSelection.ProximityCredentialSelection(
            getMatchingCredentialsWithDifPex(presentationDefinition, credentials, Clock.System.now())
        )
    }

    /** The presentation of [credential] for the verifier, signed with the credential's key. */
    fun presentWithProximity(credential: PresentableCredential, secret: String?, frostBlob: String?): ByteArray {
        val keyMaterial = CredentialMetadata.fromString(credential.credential.metadata)?.keyMaterial
        val signer = keyMaterial?.let { signingProvider.getSigner(it, secret, frostBlob) }
            ?: throw IllegalStateException("No signer for the key of credential ${credential.credential.name}")
        return presentCredentialWithProximity(metadata.authorizationRequest, credential, SecureSubject.withSigner(signer))
    }

    companion object {
        /** Reads the verifier's request JWT received over a proximity connection. */
        suspend fun initializeProximity(
            parJwt: String,
            client: HttpClient,
            signingProvider: SigningProvider,
        ): PresentationProcessKt = PresentationProcessKt(initializeProximityMetadata(parJwt), client, signingProvider)
    }
}
