/*
 * Walks through host-app use of the SDK in one test. It initialises the SDK and stores an issuer,
 * an identity and a software-bound SD-JWT credential. It then reads the identity list the
 * controller publishes and asks which credential answers each level of assurance. Rows go in
 * through the database queries in the order issuer, identity, credential, each later row naming
 * the earlier one. Results are printed rather than asserted.
 */
package ch.ubique.heidi.wallet.example

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ch.ubique.heidi.credentials.models.credential.CredentialMetadata
import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import ch.ubique.heidi.credentials.models.metadata.KeyMaterialType
import ch.ubique.heidi.wallet.HeidiDatabase
import ch.ubique.heidi.wallet.HeidiSdk
import ch.ubique.heidi.wallet.credentials.credential.CredentialsController
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel.IdentityUiCredentialModel
import ch.ubique.heidi.wallet.credentials.metadata.toKeyAssurance
import ch.ubique.heidi.wallet.credentials.presentation.CredentialSelectionUiModel
import ch.ubique.heidi.wallet.credentials.presentation.CredentialUseCaseUiModel
import ch.ubique.heidi.wallet.credentials.presentation.LoA
import ch.ubique.heidi.wallet.credentials.presentation.PresentationUiModel
import ch.ubique.heidi.wallet.credentials.presentation.bestCredentialFor
import ch.ubique.heidi.wallet.di.HeidiWalletKoinContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.heidi_wallet_rust.SoftwareKeyPair
import uniffi.heidi_wallet_rust.signWithTestIssuerKey

/**
 * The README's example: what a host app does with the SDK. Robolectric stands in for the device.
 * Run it with `mvn -B -q test -Dtest=WalletExample`.
 */
@RunWith(RobolectricTestRunner::class)
class WalletExample {

    @Test
    fun run() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        HeidiSdk(context).initialize()
        val database = HeidiWalletKoinContext.koin.get<HeidiDatabase>()

        // An issuer, and an identity holding one SD-JWT credential bound to a key kept in software.
        val key = SoftwareKeyPair().asNativeSigner()
        // The issuer-signed SD-JWT is bound to the holder's public key. The matching private key
        // goes into the credential metadata as software key material.
        val sdJwt = signWithTestIssuerKey(key.publicKey(), """{"vct":"membership","given_name":"Ada","member_no":"42"}""")
        val metadata = Json.encodeToString(CredentialMetadata.serializer(), CredentialMetadata(KeyMaterial.Local.SoftwareBacked(key.privateKey())))
        database.issuerQueries.insert("https://club.example", "{}", null, System.currentTimeMillis())
        database.identityQueries.insert("club", "{}", null, "https://club.example", null, 0)
        // KeyMaterialType.SOFTWARE matches the key material stored in the metadata.
        database.credentialQueries.insert("club-1", metadata, KeyMaterialType.SOFTWARE, CredentialType.SdJwt, sdJwt, "membership", null, "club", System.currentTimeMillis())

        // The identity list as the UI shows it.
        val identities = HeidiWalletKoinContext.koin.get<CredentialsController>().identities.first()
        // Each attribute falls back to its translation key when it has no label.
        identities.filterIsInstance<IdentityUiCredentialModel>().forEach { identity ->
            println("identity ${identity.name}: ${identity.title}, ${identity.attributes.joinToString { "${it.label ?: it.translationKey} = ${it.value}" }}")
        }

        // A verifier asks for a membership credential; which one answers at each level of assurance?
        val club = identities.filterIsInstance<IdentityUiCredentialModel>().single()
        // Turns each stored credential into a selectable option, and its software key gives
        // SoftwareLow assurance. Unreadable metadata or missing key material throws.
        val candidates = database.credentialQueries.getByIdentity(club.id).executeAsList().map {
            CredentialSelectionUiModel(club, it.credential_type, CredentialMetadata.fromString(it.metadata)!!.keyMaterial!!.toKeyAssurance())
        }
        val request = PresentationUiModel(listOf(CredentialUseCaseUiModel(mapOf("membership" to candidates))))
        // Only Low finds the SD-JWT. Medium and High print none, because a weaker key is never
        // offered for a stronger level.
        LoA.entries.forEach { loa ->
            val best = request.bestCredentialFor(0, "membership", "club", loa, preferSdJwt = true)
            println("best credential for LoA $loa: ${best?.let { "${it.format} with ${it.keyAssurance} key" } ?: "none"}")
        }
    }
}
