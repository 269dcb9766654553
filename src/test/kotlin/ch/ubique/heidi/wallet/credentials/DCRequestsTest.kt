/*
 * Checks how DCRequests pulls the inner request out of each provider entry of a Digital
 * Credentials request document. The entry may hold it in a request field, in a data field, or
 * wrapped in a JSON object.
 */
package ch.ubique.heidi.wallet.credentials

import ch.ubique.heidi.wallet.process.presentation.remote.DCRequests
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DCRequestsTest {

    /**
     * ignoreUnknownKeys lets entries carry fields the model does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private fun innerRequests(document: String): List<String?> =
        json.decodeFromString(DCRequests.serializer(), document).providers.map { it.getInnerRequest(json) }

    @Test
    fun innerRequestsAreUnwrappedFromRequestsOrProviders() {
        // Escaped so that it sits in the outer JSON as a string value that itself holds a JSON
        // object.
        val wrapped = """{\"client_id\":\"verifier\",\"request\":\"JWT1\"}"""
        // Expected: a request string wins over data, and plain data text is returned as is. A data
        // object's request field is taken, and an entry with neither gives null.
        assertEquals(
            listOf("JWT1", "RAW", "JWT2", null),
            innerRequests(
                """{"requests":[
                  {"protocol":"openid4vp","request":"$wrapped","data":"ignored"},
                  {"protocol":"openid4vp","data":"RAW"},
                  {"protocol":"openid4vp","data":{"client_id":"verifier","request":"JWT2"}},
                  {"protocol":"openid4vp"}
                ]}""",
            ),
        )
        // The providers key decodes like requests. A null protocol is accepted, and a wrapped
        // string in data is unwrapped.
        assertEquals(
            listOf("RAW", "JWT1"),
            innerRequests("""{"providers":[{"protocol":null,"request":"RAW"},{"protocol":"openid4vp","data":"$wrapped"}]}"""),
        )
    }
}
