/*
 * Unit-level checks of the service rules: AbStrategy's retry and daily cap, EmergencyPolicy's
 * growing pauses, StatisticsUploader's batch PUT, HttpRequests on a truncated body, CryptoHelper
 * on a bad key, and the event DB. Each test builds its own objects or its own MockWebServer, so no
 * test depends on the order in which they run.
 */
package okio.internal

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.BaseStrategy
import unnamed.CryptoHelper
import unnamed.HttpCallback
import unnamed.HttpRequests
import unnamed.PrefKeys

/** The rules the services rest on: retry and fail-over, the daily cap, upload pauses, batch upload, the DB. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServicesTestApp::class)
class ServicesRulesTest {
    @Before
    fun init() {
        // PrefKeys must be bound to the current application before any strategy reads or writes
        // its counters.
        PrefKeys.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun abStrategyRetriesAtOnceOnHostOrTlsFailureAndStopsAfterMaxFailures() {
        val strategy = AbStrategy()
        var retries = 0
        // A host failure retries at once and switches to both http and the IP address; a TLS
        // failure retries with http only.
        strategy.handleFailure(UnknownHostException()) { retries++ }
        assertEquals(1, retries)
        assertTrue(strategy.changeHttp && strategy.changeIP)
        strategy.handleFailure(SSLException("tls")) { retries++ }
        assertEquals(2, retries)
        assertTrue(strategy.changeHttp && !strategy.changeIP)
        // The third consecutive failure stops the retries and restores https and the host name.
        strategy.handleFailure(UnknownHostException()) { retries++ }
        assertEquals("no retry after the maximum failures", 2, retries)
        assertFalse(strategy.changeHttp || strategy.changeIP)

        // Other failures go back to https and the host name and retry later, not at once.
        val other = AbStrategy()
        other.changeHttp = true
        // A plain IOException does not call the retry lambda, so the count stays at 2, and it
        // clears changeHttp.
        other.handleFailure(IOException("reset")) { retries++ }
        assertEquals(2, retries)
        assertFalse(other.changeHttp)
    }

    @Test
    fun abStrategyInterceptsAfterTheDaysConsecutiveFailures() {
        val strategy = AbStrategy()
        strategy.resetFailTimes()
        assertFalse(strategy.shouldIntercept())
        // Each round resets the per-attempt count before it fails, so each call is a new first
        // failure. After 30 of them the day's count makes shouldIntercept true.
        repeat(30) {
            strategy.setFailTimes(0)
            strategy.handleFailure(UnknownHostException()) {}
        }
        assertTrue(strategy.shouldIntercept())
        strategy.resetFailTimes()
        assertFalse(strategy.shouldIntercept())
    }

    @Test
    fun uploadPolicyPausesLongerAfterEachFailureUntilAResponse() {
        val policy = EmergencyPolicy()
        val now = System.currentTimeMillis()
        policy.onFailure()
        assertTrue(policy.changeHttp)
        // The first failure pauses uploads for at least 30 s and less than 40 s; the second pushes
        // the resume time at least 60 s out, since the pause grows with each failure.
        assertTrue(policy.resumeEmergencyTime >= now + 30_000 && policy.resumeEmergencyTime < now + 40_000)
        policy.onFailure()
        assertTrue(policy.resumeEmergencyTime >= now + 60_000)
        // Any response clears the pause, the failure count and the http switch.
        policy.onResponse()
        assertEquals(0L, policy.resumeEmergencyTime)
        assertEquals(0, policy.getFailCount())
        assertFalse(policy.changeHttp)
    }

    @Test
    fun batchUploadPutsTheEventsAndReportsSuccessOrFailure() {
        val server = MockWebServer()
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(BaseStrategy.HOST_SETTING, "http://127.0.0.1:${server.port}/")
        val results = CopyOnWriteArrayList<Pair<Boolean, Int>>()
        val uploader = StatisticsUploader(object : UploadResultListener {
            override fun onReportResult(isSuccess: Boolean, list: MutableList<JsonRecord>) {
                results.add(isSuccess to list.size)
            }
        })
        val url = EmergencyPolicy().getUrl()
        val batch = { mutableListOf(JsonRecord(1, 1, "{\"a\":1}"), JsonRecord(2, 2, "{\"b\":2}")) }

        // Without a URL the batch fails at once, and the next upload sends only its own records.
        uploader.uploadBatch("", batch())
        assertEquals(listOf(false to 2), results)

        server.enqueue(MockResponse().setBody("{\"\":200}"))
        uploader.uploadBatch(url, batch())
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT", request.method)
        assertTrue(JSONObject(request.body.readUtf8()).has(""))
        // This waitFor returns quietly on timeout; the assertion that follows is what fails.
        waitFor { results.size == 2 }
        assertEquals(true to 2, results[1])

        server.enqueue(MockResponse().setResponseCode(500).setBody("{\"\":500}"))
        uploader.uploadBatch(url, batch())
        waitFor { results.size == 3 }
        assertEquals(false to 2, results[2])

        // Once the server has shut down, the connection failure is reported as a failure for the
        // whole batch.
        server.shutdown()
        uploader.uploadBatch(url, batch())
        waitFor { results.size == 4 }
        assertEquals(false to 2, results[3])
    }

    @Test
    fun aResponseCutOffInItsBodyIsAFailure() {
        val server = MockWebServer()
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        server.enqueue(MockResponse().setBody("{\"\":200, \"data\":\"0123456789\"}")
            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        val results = CopyOnWriteArrayList<String>()
        HttpRequests.enqueuePost(server.url("/").toString(), "{}".toRequestBody(null), null, object : HttpCallback {
            override fun onFailure(call: String, e: Exception) { results.add("failure") }
            override fun onResponse(call: String, response: String) { results.add("response:$response") }
        })
        waitFor { results.isNotEmpty() }
        server.shutdown()
        assertEquals(listOf("failure"), results)
    }

    @Test
    fun aFailedEncryptionGivesNoTextRatherThanThePlainText() {
        // A three-byte key is no AES key.
        assertEquals("", CryptoHelper.encrypt("abc", "0123456789abcdef", "{\"id\":7}"))
    }

    @Test
    fun failedUploadCountsEachEventsFailuresAndSuccessDropsThem() {
        val app = RuntimeEnvironment.getApplication()
        val cache = DataCache.getInstance()
        cache.init(app)
        // An id of -1 lets saveData assign the id; after one reported failure the record's counter
        // is 1.
        val record = JsonRecord(-1, 1, "{}")
        cache.saveData(record)
        EventUploadScheduler.getInstance().onReportResult(false, mutableListOf(record))
        assertEquals(1, record.counter)
        // A successful report removes the record from the cache.
        EventUploadScheduler.getInstance().onReportResult(true, mutableListOf(record))
        assertFalse(cache.loadData(1).contains(record))
    }

    @Test
    fun eventTableIsCreatedUnderItsEncodedName() {
        val helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())!!
        val table = helper.getTableName()
        assertTrue(table.isNotEmpty())
        // The table name that the helper computes must exist in sqlite_master after the database
        // is opened.
        helper.readableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use {
            assertTrue(it.moveToFirst())
        }
    }

    /**
     * Up to 100 checks, 50 ms apart, which is about 5 s; it never fails on its own.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            Thread.sleep(50)
        }
    }
}
