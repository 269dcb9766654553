/*
 * Starts the SDK under Robolectric before each test and checks what its Koin context provides: the
 * core definitions, key-value settings read directly and as a flow, and string lookup by resource
 * name.
 */
package ch.ubique.heidi.wallet

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ch.ubique.heidi.wallet.di.HeidiWalletKoinContext
import ch.ubique.heidi.wallet.keyvalue.KeyValueEntry
import ch.ubique.heidi.wallet.keyvalue.KeyValueRepository
import ch.ubique.heidi.wallet.resources.StringResourceProvider
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {

    @Before
    fun start() {
        HeidiSdk(ApplicationProvider.getApplicationContext<Context>()).initialize()
    }

    @Test
    fun startGivesTheWalletsDefinitions() {
        val koin = HeidiWalletKoinContext.koin
        // Each get throws if its definition is missing, so the lookups alone are the check.
        koin.get<HeidiDatabase>()
        koin.get<Json>()
        koin.get<HttpClient>()
        koin.get<StringResourceProvider>()
        koin.get<KeyValueRepository>()
    }

    @Test
    fun keyValueSettingsAreStoredAndObserved() = runBlocking {
        val repository = HeidiWalletKoinContext.koin.get<KeyValueRepository>()
        assertNull(repository.get(KeyValueEntry.MAX_CREDENTIALS))
        // An unlimited channel lets the collector send without waiting, and each timeout turns a
        // missing emission into a failure instead of a hang.
        val seen = Channel<String?>(Channel.UNLIMITED)
        val collecting = launch(Dispatchers.IO) {
            repository.getFlow(KeyValueEntry.MAX_CREDENTIALS).collect { seen.send(it) }
        }
        // The flow first gives the current value, null; after the set, the next value received
        // must be 5.
        assertNull(withTimeout(5_000) { seen.receive() })
        repository.set(KeyValueEntry.MAX_CREDENTIALS, "5")
        repository.set(KeyValueEntry.BACKUP_TOKEN, "token")
        assertEquals("5", withTimeout(5_000) { seen.receive() })
        // runBlocking waits for its children, so the collector must be cancelled for the test to
        // end.
        collecting.cancel()
        assertEquals("token", repository.get(KeyValueEntry.BACKUP_TOKEN))
    }

    @Test
    fun stringResourcesResolveByNameOrGiveTheName() {
        val strings = HeidiWalletKoinContext.koin.get<StringResourceProvider>()
        assertEquals("Credential pending", strings.getString("deferred_identity_name"))
        // An unknown name comes back unchanged instead of failing.
        assertEquals("no_such_string", strings.getString("no_such_string"))
    }
}
