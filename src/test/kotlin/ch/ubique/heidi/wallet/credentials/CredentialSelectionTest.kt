/*
 * Checks how a wallet picks one credential for a requested level of assurance, and how each kind
 * of credential selection is narrowed to a level. bestCredentialFor is called two ways: on a plain
 * list of options, and on a PresentationUiModel looked up by use-case index and request id.
 * filterForRequestedLoa and flattenCredentials are called on PEX, DCQL and proximity selections
 * built from credentials whose metadata holds each key-material type. Taken case by case, the
 * expected results fix which key assurances count for which LoA.
 */
package ch.ubique.heidi.wallet.credentials

import ch.ubique.heidi.credentials.models.credential.CredentialType
import ch.ubique.heidi.credentials.models.metadata.KeyAssurance
import ch.ubique.heidi.wallet.credentials.identity.IdentityUiModel
import ch.ubique.heidi.wallet.credentials.presentation.CredentialSelectionUiModel
import ch.ubique.heidi.wallet.credentials.presentation.CredentialUseCaseUiModel
import ch.ubique.heidi.wallet.credentials.presentation.LoA
import ch.ubique.heidi.wallet.credentials.presentation.PresentationUiModel
import ch.ubique.heidi.wallet.credentials.presentation.bestCredentialFor
import ch.ubique.heidi.wallet.process.presentation.CredentialSelection
import ch.ubique.heidi.wallet.process.presentation.CredentialSetOptionsKt
import ch.ubique.heidi.wallet.process.presentation.CredentialSetOptionsKt.SetOptionKt
import ch.ubique.heidi.wallet.process.presentation.CredentialSetOptionsKt.SetOptionKt.DisclosureKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import uniffi.heidi_dcql_rust.Credential
import uniffi.heidi_dcql_rust.DcqlQuery
import uniffi.heidi_util_rust.Value
import uniffi.heidi_wallet_rust.PresentableCredential
import uniffi.heidi_wallet_rust.VerifiableCredential

class CredentialSelectionTest {

    /**
     * Every identity built here has id 1. The expected exclusion of the "bob" options therefore
     * shows that the lookup by identity string does not go by that id.
     */
    private fun identity(name: String) =
        IdentityUiModel.IdentityUiCredentialModel(1, name, name, false, emptyList(), emptyList(), false, null)

    private val alice = identity("alice")

    /**
     * Options default to an Mdoc credential of the "alice" identity, so in most cases only the
     * assurance varies.
     */
    private fun option(assurance: KeyAssurance, format: CredentialType = CredentialType.Mdoc, identity: IdentityUiModel = alice) =
        CredentialSelectionUiModel(identity, format, assurance)

    @Test
    fun bestCredentialFallsBackUpwardsButNeverDownwards() {
        val low = option(KeyAssurance.SoftwareLow)
        val medium = option(KeyAssurance.HardwareMedium)
        val emergency = option(KeyAssurance.EmergencyHigh)
        val cloud = option(KeyAssurance.CloudHigh)
        // These are placed first in every list below, so a first-match pick would return them. The
        // expectations show that options of another identity are never chosen. The same holds for
        // a deferred identity, even one with the same name.
        val others = listOf(
            option(KeyAssurance.SoftwareLow, identity = identity("bob")),
            option(KeyAssurance.SoftwareLow, identity = IdentityUiModel.IdentityUiDeferredModel("alice", "pending", emptyList())),
        )

        val all = others + listOf(emergency, cloud, medium, low)
        // LoA.entries runs Low, Medium, High. With all four options, Low gives the software option
        // and Medium the hardware one. High gives the cloud option even though the emergency
        // option comes earlier in the list, so CloudHigh wins over EmergencyHigh.
        assertEquals(listOf(low, medium, cloud), LoA.entries.map { all.bestCredentialFor("alice", it, preferSdJwt = false) })
        val strongOnly = others + listOf(emergency, medium)
        // Without software and cloud keys, Low climbs to the hardware option and High falls back
        // to the emergency key.
        assertEquals(listOf(medium, medium, emergency), LoA.entries.map { strongOnly.bestCredentialFor("alice", it, false) })
        val lowOnly = others + low
        // With only a software key, nothing is returned for Medium or High: a weaker key is never
        // offered in place of a stronger level.
        assertEquals(listOf(low, null, null), LoA.entries.map { lowOnly.bestCredentialFor("alice", it, false) })
    }

    @Test
    fun bestCredentialPrefersSdJwtWhenAskedAndLooksUpUseCaseAndResponse() {
        val mdoc = option(KeyAssurance.HardwareMedium, CredentialType.Mdoc)
        val sdJwt = option(KeyAssurance.HardwareMedium, CredentialType.SdJwt)
        // One use case at index 0, whose request "r1" has two options of equal assurance.
        val model = PresentationUiModel(listOf(CredentialUseCaseUiModel(mapOf("r1" to listOf(mdoc, sdJwt)))))
        assertSame(sdJwt, model.bestCredentialFor(0, "r1", "alice", LoA.Medium, preferSdJwt = true))
        // With preferSdJwt false, the Mdoc option is returned; it is also the first in the list.
        assertSame(mdoc, model.bestCredentialFor(0, "r1", "alice", LoA.Medium, preferSdJwt = false))
        // An unknown request id gives null rather than an error.
        assertNull(model.bestCredentialFor(0, "r2", "alice", LoA.Low, preferSdJwt = false))
    }

    /**
     * Wraps the key-material JSON as {"keyMaterial":…}, the shape the metadata strings in the
     * other tests use. A null argument gives text that is not JSON, so that credential's key
     * material cannot be read.
     */
    private fun credential(id: Long, keyMaterial: String?) = VerifiableCredential(
        id, 1, "cred-$id", keyMaterial?.let { """{"keyMaterial":$it}""" } ?: "not json", "payload",
    )

    private val software = credential(1, """{"type":"software","privateKey":[1]}""")
    private val claimBased = credential(2, """{"type":"claim_based"}""")
    private val hardware = credential(3, """{"type":"hardware","deviceKeyReference":[1],"publicKey":[2]}""")
    private val cloud = credential(4, """{"type":"cloud","deviceKeyReference":[1],"hsmReference":{}}""")
    private val frost = credential(5, """{"type":"frost"}""")
    private val unusable = credential(6, """{"type":"unusable"}""")
    private val undecodable = credential(7, null)

    private fun presentable(credential: VerifiableCredential) = PresentableCredential(credential, "{}", emptyMap(), "r1")

    @Test
    fun pexSelectionKeepsItsGroupsAndFiltersEachByLoa() {
        val groups = listOf(listOf(software, claimBased, hardware), listOf(cloud, frost, unusable, undecodable))
        val selection = CredentialSelection.PexCredentialSelection("purpose", groups.map { it.map(::presentable) })
        // Flattening keeps group order and every credential, even the undecodable one.
        assertEquals(groups.flatten(), selection.flattenCredentials())

        // What is dropped at each level: the undecodable credential always, software and
        // claim-based keys above Low, and hardware at High. Frost, cloud and unusable key material
        // survive every level. Groups are never removed, so the first group becomes empty at High.
        val expected = mapOf(
            LoA.Low to listOf(listOf(software, claimBased, hardware), listOf(cloud, frost, unusable)),
            LoA.Medium to listOf(listOf(hardware), listOf(cloud, frost, unusable)),
            LoA.High to listOf(emptyList(), listOf(cloud, frost, unusable)),
        )
        expected.forEach { (loa, kept) ->
            val filtered = selection.filterForRequestedLoa(loa) as CredentialSelection.PexCredentialSelection
            assertEquals("purpose", filtered.purpose)
            assertEquals(kept, filtered.presentableCredentials.map { group -> group.map { it.credential } })
        }
    }

    @Test
    fun dcqlSelectionFiltersTheOptionsOfEachSetAndProximityKeepsAll() {
        // Wraps one credential as a disclosure for query "q1".
        fun disclosure(credential: VerifiableCredential) = DisclosureKt(Credential("q1", Value.Null), credential)
        val options = CredentialSetOptionsKt(
            listOf(listOf(SetOptionKt("q1", listOf(disclosure(software), disclosure(cloud))), SetOptionKt("q2", listOf(disclosure(hardware))))),
            null,
        )
        // One credential set with two options: q1 offers the software and cloud credentials, q2
        // the hardware one.
        val selection = CredentialSelection.DcqlCredentialSelection(DcqlQuery(emptyList()), null, options)
        assertEquals(listOf(software, cloud, hardware), selection.flattenCredentials())

        val high = selection.filterForRequestedLoa(LoA.High) as CredentialSelection.DcqlCredentialSelection
        // At High both options stay, with q2 left without disclosures; only the cloud credential
        // remains.
        assertEquals(listOf("q1", "q2"), high.dcqlSetOptions.setOptions.single().map { it.queryId })
        assertEquals(listOf(cloud), high.flattenCredentials())
        assertEquals(listOf(software, cloud, hardware), selection.filterForRequestedLoa(LoA.Low).flattenCredentials())

        val proximity = CredentialSelection.ProximityCredentialSelection(listOf(listOf(presentable(software), presentable(undecodable))))
        // A proximity selection comes back as the same instance for any level, keeping even the
        // undecodable credential.
        assertSame(proximity, proximity.filterForRequestedLoa(LoA.High))
        assertEquals(listOf(software, undecodable), proximity.flattenCredentials())
    }
}
