/*
 * Runs a proximity presentation as states published on [state]. A start first cancels and awaits
 * the previous job, then resets, then begins the new connection. Selection matches the stored
 * credentials against the request through the process and keeps the offered pairs in
 * offeredCredentials. The published callbacks lead to present, either directly or through a PIN or
 * passphrase step. present builds every document through the process, then submits them over
 * proximityWallet. Any failure becomes an Error state, and acknowledging that error resets to
 * Idle. The Koin module supplies the SigningProvider, which picks a signer from each credential's
 * key material.
 */
package ch.ubique.heidi.wallet.process.legacy.presentation

import ch.ubique.heidi.credentials.models.credential.CredentialMetadata
import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import ch.ubique.heidi.proximity.wallet.ProximityWallet
import ch.ubique.heidi.trust.framework.swiss.model.TrustData
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.credentials.credential.CredentialsController
import ch.ubique.heidi.wallet.credentials.identity.IdentityRepository
import ch.ubique.heidi.wallet.credentials.metadata.toKeyAssurance
import ch.ubique.heidi.wallet.credentials.presentation.CredentialSelectionUiModel
import ch.ubique.heidi.wallet.credentials.presentation.CredentialUseCaseUiModel
import ch.ubique.heidi.wallet.credentials.presentation.PresentationUiModel
import ch.ubique.heidi.wallet.crypto.NonExportableSigner
import ch.ubique.heidi.wallet.crypto.SecureHardwareAccess
import ch.ubique.heidi.wallet.extensions.asErrorState
import ch.ubique.heidi.wallet.extensions.toFrostBackup
import ch.ubique.heidi.wallet.keyvalue.KeyValueEntry
import ch.ubique.heidi.wallet.process.presentation.PresentationProcessKt
import ch.ubique.heidi.wallet.process.presentation.SigningProvider
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.dsl.module
import uniffi.heidi_wallet_rust.AgentInfo
import uniffi.heidi_wallet_rust.ApiException
import uniffi.heidi_wallet_rust.FrostException
import uniffi.heidi_wallet_rust.FrostSigner
import uniffi.heidi_wallet_rust.PassphraseSplit
import uniffi.heidi_wallet_rust.PresentableCredential
import uniffi.heidi_wallet_rust.SigningException
import uniffi.heidi_wallet_rust.SoftwareKeyPair
import uniffi.heidi_wallet_rust.VerifiableCredential
import java.security.KeyStore

/**
 * Presents the wallet's credentials to a verifier met through a QR code, over a proximity
 * connection: connect, choose the credentials the verifier's request matches, submit their
 * presentation. [state] is what the UI shows; its states carry the callbacks that move on.
 */
class LegacyPresentationController(
    internal val client: HttpClient,
    internal val signingProvider: SigningProvider,
    private val database: HeidiDatabase,
    private val identityRepository: IdentityRepository,
    private val credentialsController: CredentialsController,
) {

    /**
     * Starts at Idle and is set back to Idle by every resetState call.
     */
    internal val stateMutable = MutableStateFlow<PresentationWorkflow>(PresentationWorkflow.Idle)
    val state: StateFlow<PresentationWorkflow> = stateMutable.asStateFlow()

    /**
     * Read by coroutines on the Default dispatcher and also written by resetState from UI
     * callbacks. Volatile makes each write visible to those threads.
     */
    @Volatile
    internal var proximityWallet: ProximityWallet? = null
    /**
     * With a SupervisorJob, a failed child does not cancel the scope, so later presentations can
     * still launch.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Holds only the job of the latest start. present launches jobs that are not kept here.
     */
    private var presentationJob: Job? = null

    /** The credentials offered in the current selection, with the UI model each is shown as. */
    @Volatile
    private var offeredCredentials: List<Pair<PresentableCredential, CredentialSelectionUiModel>> = emptyList()

    /** Starts a presentation from the verifier's QR code; one still running is ended first. */
    fun startProximityPresentation(qrCodeData: String) {
        // The old job is captured before the field is overwritten, so the new job can wait for it.
        val previous = presentationJob
        presentationJob = scope.launch {
            // cancelAndJoin waits until the old presentation has stopped, so it cannot write state
            // after the reset below.
            previous?.cancelAndJoin()
            resetState()
            startProximityPresentationBlock(qrCodeData)
        }
    }

    /** Ends the proximity connection, if any, and returns to [PresentationWorkflow.Idle]. */
    fun resetState() {
        proximityWallet?.disconnect()
        proximityWallet = null
        // Once cleared, a present call has no credential to match until a new selection fills this
        // list again.
        offeredCredentials = emptyList()
        stateMutable.value = PresentationWorkflow.Idle
    }

    internal suspend fun collectProximityWalletState(trustData: TrustData.Verification) {
        // Does nothing without a connection. Otherwise it suspends for as long as walletState
        // keeps emitting, handing each value to the collector.
        proximityWallet?.walletState?.collect(ProximityWalletStateCollector(this, trustData))
    }

    internal suspend fun continueProximityWithCredentialSelection(parJwt: String, trustData: TrustData.Verification) {
        initializeProximityAndContinue(parJwt, trustData)
    }

    /** Offers the wallet's credentials that match the request, grouped by response id. */
    internal suspend fun continueWithCredentialSelection(
        trustData: TrustData.Verification,
        process: PresentationProcessKt,
        agentInfo: AgentInfo,
    ) {
        // Every stored credential is given to the process, which decides which of them fit the
        // request.
        val credentials = database.credentialQueries.getAll().executeAsList()
        val selection = process.getCredentialSelection(credentials.map {
            VerifiableCredential(it.id, it.fk_identity_id, it.name, it.metadata, it.payload)
        })
        val identities = identityRepository.getIdentitiesFlow().first()
        val formats = credentials.associate { it.id to it.credential_type }
        // An option is kept only if its identity is among the current identities, that identity
        // yields a UI model, and the metadata parses to key material. Any other option is dropped
        // without an error. Example: of three matches, one with unparsable metadata leaves two
        // offered.
        offeredCredentials = selection.presentableCredentials.flatten().mapNotNull { presentable ->
            val identity = identities.firstOrNull { it.id == presentable.credential.identityId }
                ?: return@mapNotNull null
            val identityUiModel = credentialsController.viewModelFactory
                .getIdentityUiModel(identityModel = identity, revocationCheck = credentialsController.revocationCheck)
                ?: return@mapNotNull null
            val keyAssurance = CredentialMetadata.fromString(presentable.credential.metadata)?.keyMaterial?.toKeyAssurance()
                ?: return@mapNotNull null
            // formats has one entry per stored credential id. getValue throws
            // NoSuchElementException for an id that is not in it.
            presentable to CredentialSelectionUiModel(identityUiModel, formats.getValue(presentable.credential.id), keyAssurance)
        }
        // groupBy keeps the order of offeredCredentials. Example: options m1 and m2 for response
        // "a" and m3 for "b" give a -> [m1, m2] and b -> [m3], inside a single use case.
        val presentationUiModel = PresentationUiModel(listOf(
            CredentialUseCaseUiModel(offeredCredentials.groupBy({ it.first.responseId }, { it.second }))
        ))
        // This replaces whatever state was current. The callbacks capture this controller, so the
        // UI needs no reference to it.
        stateMutable.update {
            PresentationWorkflow.CredentialSelection(
                trustData = trustData,
                process = process,
                agentInfo = agentInfo,
                presentationUiModel = presentationUiModel,
                onContinue = ContinueWithSelectedCredentialFunction(this),
                onContinueWithPinOrPassphrase = ContinueWithPinOrPassphraseFunction(this),
                onCancel = ResetStateAfterSelection(this),
            )
        }
    }

    /** Presents the selected credential per response id. */
    fun continueWithSelectedCredential(
        trustData: TrustData.Verification,
        process: PresentationProcessKt,
        selectedCredentials: HashMap<String, CredentialSelectionUiModel>,
    ) {
        // trustData is not used here. With a null secret, a FROST key gets no signer from the
        // provider below.
        present(process, selectedCredentials.entries.toList(), secret = null)
    }

    /** Asks for the PIN or passphrase the selected credentials' keys need, then presents them. */
    fun continueWithPinOrPassphrase(
        trustData: TrustData.Verification,
        process: PresentationProcessKt,
        selectedCredentials: List<Map.Entry<String, CredentialSelectionUiModel>>,
        oidcAuthenticationCredentialIds: List<Map.Entry<String, CredentialSelectionUiModel>>,
    ) {
        stateMutable.update {
            // onSecret presents the same entries given here, now with the secret.
            // oidcAuthenticationCredentialIds is only carried in the state.
            PresentationWorkflow.PinOrPassphrase(
                trustData = trustData,
                process = process,
                selectedCredentials = selectedCredentials,
                oidcAuthenticationCredentialIds = oidcAuthenticationCredentialIds,
                onSecret = { secret -> present(process, selectedCredentials, secret) },
                onCancel = ResetStateAfterContinue(this),
            )
        }
    }

    private fun present(
        process: PresentationProcessKt,
        selectedCredentials: List<Map.Entry<String, CredentialSelectionUiModel>>,
        secret: String?,
    ) {
        // Runs in its own job rather than in presentationJob, so a later start does not cancel it.
        scope.launch {
            try {
                // If there is no connection, this throws IllegalStateException. The generic catch
                // turns it into an Error state with this message.
                val wallet = checkNotNull(proximityWallet) { "No proximity connection" }
                // Each selected entry is matched back to an offered credential by its response id
                // and a UI model equal under ==. The first match wins.
                val presentations = selectedCredentials.map { (responseId, selected) ->
                    val credential = offeredCredentials.firstOrNull { (presentable, model) ->
                        presentable.responseId == responseId && model == selected
                    }?.first ?: throw IllegalArgumentException("No credential offered for $responseId")
                    // A missing identity row passes a null FROST blob, so a FROST key then gets no
                    // signer.
                    val identity = database.identityQueries.getById(credential.credential.identityId).executeAsOneOrNull()
                    process.presentWithProximity(credential, secret, identity?.frost_blob)
                }
                // Nothing is submitted until every presentation has been built, so a failure on
                // any of them sends none.
                presentations.forEach { wallet.submitDocument(it) }
            } catch (e: ApiException) {
                // The passphrase of a FROST key is the only secret a signer here refuses.
                val code = if ((e as? ApiException.Signing)?.v1 is SigningException.InvalidSecret) {
                    // Only a Signing error that wraps InvalidSecret maps here. Every other core
                    // error gets its asErrorState code, of the form Kind.Inner.
                    PresentationError.WRONG_PASSPHRASE_ENTERED.name
                } else {
                    e.asErrorState().code
                }
                stateMutable.update {
                    // Acknowledging the error drops the connection and returns to Idle, so the
                    // user must start over.
                    PresentationWorkflow.Error(code = code, exception = e, onAcknowledged = ::resetState)
                }
            } catch (e: Exception) {
                stateMutable.update {
                    // The code falls back from the message to the class name to a fixed text, so
                    // it is never null here.
                    PresentationWorkflow.Error(
                        code = e.message ?: e::class.simpleName ?: "Internal Error",
                        exception = e,
                        onAcknowledged = ::resetState,
                    )
                }
            }
        }
    }

    companion object {
        val koinModule = module {
            // load(null) initialises the Android key store before use. Koin shares this single
            // instance.
            single { SecureHardwareAccess(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }) }
            single {
                val database = get<HeidiDatabase>()
                val secureHardwareAccess = get<SecureHardwareAccess>()
                LegacyPresentationController(
                    client = get(),
                    // Software keys sign on their own, hardware keys in the device's key store, and a
                    // FROST key with the identity's backup, the passphrase entered and the backup's
                    // e-mail. Cloud keys need an HSM registration that the wallet does not hold.
                    signingProvider = SigningProvider { keyMaterial, secret, frostBlob ->
                        when (keyMaterial) {
                            is KeyMaterial.Local.SoftwareBacked -> SoftwareKeyPair.fromPrivateKey(keyMaterial.privateKey).asNativeSigner()
                            is KeyMaterial.Local.HardwareBacked -> secureHardwareAccess.getHardwareSigner(keyMaterial.deviceKeyReference)
                            is KeyMaterial.Frost -> {
                                // If the backup, the secret or the e-mail is missing, the provider
                                // returns no signer instead of throwing.
                                val backup = frostBlob?.toFrostBackup()
                                // Reads the same key-value table as KeyValueRepository, but
                                // synchronously, on the thread that asks for a signer.
                                val email = database.keyValueQueries.getByKey(KeyValueEntry.BACKUP_EMAIL_USED.getValue()).executeAsOneOrNull()?.value_
                                if (backup == null || secret == null || email == null) return@SigningProvider null
                                val passphrasePart = PassphraseSplit(backup.passPhrasePart.passPhraseEncryptedBlob, backup.passPhrasePart.passPhraseIdentifier)
                                val frostSigner = FrostSigner.fromPackages(backup.splits, passphrasePart, backup.pubKeyPackage)
                                NonExportableSigner(backup.pubKeyPackage, frostSigner.getPublicKey()) { message ->
                                    try {
                                        // Each signature uses the secret and e-mail captured when
                                        // the provider built this signer.
                                        frostSigner.sign(message, secret, email)
                                    } catch (e: FrostException.InvalidPassphrase) {
                                        // Rethrown as InvalidSecret, the signing error that
                                        // present checks for before showing
                                        // WRONG_PASSPHRASE_ENTERED.
                                        throw SigningException.InvalidSecret()
                                    }
                                }
                            }
                            else -> null
                        }
                    },
                    database = database,
                    identityRepository = get(),
                    credentialsController = get(),
                )
            }
        }
    }
}
