/*
 * Tests ApiService as built by ApiClient against a MockWebServer, whose URL goes into a system
 * property before create() is called. Each request test enqueues a canned JSON answer and calls
 * one endpoint in one of its styles: a Call, an Observable, a Single or a suspend function. It
 * then takes the recorded request to check the path, content type and sent fields, and checks the
 * decoded answer. The last two tests invoke the static helpers of ApiService.ApiDefaults through
 * reflection against a Proxy that records calls. They check which argument positions each mask bit
 * replaces, and that a non-null marker throws before the service is reached.
 */
package api

import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh server, which setUp
     * starts and tearDown shuts down.
     */
    private val server = MockWebServer()
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server.start()
        // Set before create(), so the client built next talks to this server.
        System.setProperty(ApiClient.BASE_URL_SETTING, server.url("/").toString())
        api = ApiClient.create()
    }

    @After
    fun tearDown() {
        // Cleared so that a client built later does not point at a server that has been shut down.
        System.clearProperty(ApiClient.BASE_URL_SETTING)
        server.shutdown()
    }

    /**
     * Each enqueued body answers one request, in order, so a test that makes two calls needs two
     * answers.
     */
    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    /**
     * Waits at most five seconds. The !! turns a request that never came into a test failure
     * instead of a hang.
     */
    private fun take(): RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!

    /**
     * Splits the body on & and on the first = of each pair, then URL-decodes both sides, so an
     * encoded "old p&ss=" comes back intact. A pair without = fails the destructuring, an empty
     * value such as "SubAction=" gives "", and a repeated name keeps only its last value.
     */
    private fun RecordedRequest.form(): Map<String, String> {
        assertEquals("POST", method)
        assertTrue(getHeader("Content-Type")!!.startsWith("application/x-www-form-urlencoded"))
        return body.readUtf8().split("&").associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }

    /** Runs a suspend call, idling the main Looper until Retrofit delivers its result there. */
    private fun <T> await(block: suspend () -> T): T {
        // Filled in by the continuation when the block resumes. The loop below polls it.
        var result: Result<T>? = null
        // EmptyCoroutineContext has no dispatcher, so the block runs on this thread until it
        // suspends, and then resumes on whichever thread resumes it.
        block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null) {
            check(System.currentTimeMillis() < deadline) { "timeout" }
            // Idling lets callbacks posted to the main Looper run. Without it, a result delivered
            // there never arrives and the check fails after 10 seconds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // getOrThrow rethrows the exception of a failed call here, in the test.
        return result!!.getOrThrow()
    }

    @Test
    fun callEndpointSendsExactlyItsFormFieldsAndDecodesTheStatus() {
        // The non-ASCII localMessage has to survive decoding for the last assertion to pass.
        answer("""{"result":"SUCCESS","message":"changed","localMessage":"geändert","language":"de"}""")

        // The old password contains & and =, which come back intact only if encoded. The trailing
        // null argument is missing from the expected map while the empty SubAction is present, so
        // a null field is left out and an empty one is sent.
        val res = api.changePassword("changePassword", "12", "ann", "old p&ss=", "new pass", "edit",
            "77", "screen", "5", "", null).execute()

        val req = take()
        assertEquals("/mobileservice", req.path)
        // Map equality means no field beyond these ten may be sent.
        assertEquals(mapOf("method" to "changePassword", "user_id" to "12", "user_name" to "ann",
            "old_password" to "old p&ss=", "new_password" to "new pass", "Action" to "edit",
            "ScreenId" to "77", "ScreenType" to "screen", "EntityId" to "5", "SubAction" to ""), req.form())
        val body = res.body()!!
        assertEquals(listOf("SUCCESS", "changed", "geändert", "de"),
            listOf(body.result, body.message, body.localMessage, body.language))
    }

    @Test
    fun queryMethodEndpointPostsAJsonBodyAndItsObservableDecodesTheData() {
        answer("""{"result":"SUCCESS","message":"sent","data":{"otp_id":"42","sent":true}}""")

        // blockingFirst waits for the Observable's first emission.
        val res = api.forgotPassword(JsonObject().apply { addProperty("email", "a@b.c"); addProperty("retry", 2) }).blockingFirst()

        val req = take()
        assertEquals("POST", req.method)
        // For this endpoint the method travels in the query string, and the body carries the JSON
        // object.
        assertEquals("/mobileservice?method=forgotPassword", req.path)
        assertTrue(req.getHeader("Content-Type")!!.startsWith("application/json"))
        // Gson reads every JSON number into a raw Map as a Double, so retry 2 is compared as 2.0.
        assertEquals(mapOf("email" to "a@b.c", "retry" to 2.0), Gson().fromJson(req.body.readUtf8(), Map::class.java))
        assertEquals(JsonParser.parseString("""{"otp_id":"42","sent":true}"""), res.data)
    }

    @Test
    fun singleEndpointSendsItsFieldsAndDecodesTheAnswer() {
        answer("""{"result":"FAILED","message":"unknown vehicle"}""")

        // blockingGet waits on the Single. A FAILED result still decodes as an ordinary answer
        // rather than as an error.
        val res = api.fetchVehicleAppInfo("getVehicleAppInfo", "12", "v9", "app").blockingGet()

        assertEquals(mapOf("method" to "getVehicleAppInfo", "userid" to "12", "vehicleId" to "v9", "AppName" to "app"),
            take().form())
        assertEquals(listOf("FAILED", "unknown vehicle"), listOf(res.result, res.message))
    }

    @Test
    fun suspendEndpointSendsItsFieldsAndResumesWithTheDecodedList() {
        answer("""{"result":"SUCCESS","data":[{"company":"North"},{"company":"South","id":"3"}]}""")

        val res = await { api.validateActivationKey("validateActivationKey", "KEY-1") }

        assertEquals(mapOf("method" to "validateActivationKey", "activationkey" to "KEY-1"), take().form())
        // data decodes to a list of JSON elements, which is compared element by element with the
        // parsed array.
        assertEquals(JsonParser.parseString("""[{"company":"North"},{"company":"South","id":"3"}]""").asJsonArray.toList(), res.data)
    }

    @Test
    fun multipartUploadSendsTheNamedPartsAndTheFile() {
        answer("""{"result":"SUCCESS","data":{"document_id":"77"}}""")
        fun text(s: String) = s.toRequestBody("text/plain".toMediaType())
        val file = MultipartBody.Part.createFormData("file", "doc.pdf", "%PDF-1.4 body".toByteArray()
            .toRequestBody("application/pdf".toMediaType()))

        // The three numbers are the vehicle, company and document type ids. The rest are text
        // parts in the order of the expected map below, followed by the file part.
        val res = await {
            api.uploadDocument(5, 6, 7, text("doc.pdf"), text("docs/"), text("dd-MM-yyyy"), text("01-01-2024"),
                text("31-12-2025"), text("Insurance"), text("16"), file)
        }

        val req = take()
        // The query names uploadMiniImage, not the Kotlin method's name.
        assertEquals("/mobileservice?method=uploadMiniImage", req.path)
        val type = req.getHeader("Content-Type")!!
        assertTrue(type.startsWith("multipart/form-data"))
        // Splitting on "--" plus the boundary leaves a preamble before the first delimiter and the
        // closing "--" after the last one, which drop(1) and dropLast(1) discard. In each part a
        // blank line separates headers from value, and the key is the rest of the
        // Content-Disposition line, e.g. name="vehicle_id" maps to "5".
        val parts = req.body.readUtf8().split("--" + type.substringAfter("boundary=")).drop(1).dropLast(1).associate { part ->
            val (head, value) = part.trim().split("\r\n\r\n", limit = 2)
            head.substringAfter("Content-Disposition: form-data; ").substringBefore("\r\n") to value
        }
        // Keys are wrapped as name="..." to match the Content-Disposition text, and the file
        // part's key also carries its filename.
        assertEquals(mapOf("vehicle_id" to "5", "company_id" to "6", "document_type_id" to "7",
            "upload_file_name" to "doc.pdf", "path" to "docs/", "userdate_format" to "dd-MM-yyyy",
            "issue_date" to "01-01-2024", "expiry_date" to "31-12-2025", "document_name" to "Insurance",
            "project_id" to "16").mapKeys { "name=\"${it.key}\"" } + ("name=\"file\"; filename=\"doc.pdf\"" to "%PDF-1.4 body"),
            parts)
        assertEquals("77", res.data["document_id"].asString)
    }

    /** A helper, the method it calls, the caller's arguments and the default for each owned bit. */
    private class Row(val helper: String, val endpoint: String, val args: List<Any?>, val defaults: Map<Int, Any?>)

    /**
     * A continuation that does nothing, passed as the last argument to helpers of suspend
     * endpoints. The proxy never resumes it.
     */
    private val cont = Continuation<Any?>(EmptyCoroutineContext) {}
    /**
     * Each defaults key is both a 0-based index into args and the mask bit that selects that
     * default. For getDashboardData, bit 5 replaces "moving" with null and bit 6 replaces true
     * with false.
     */
    private val rows = listOf(
        Row("doLoginNew", "doLoginNew", listOf("login", "u", "p", "fcm", "imei", "1.0", "pkg", "android", true, true,
            "act", "1", "st", 4, "sub", "9", "info", true, false, cont), mapOf(18 to true)),
        Row("getDashboardData", "getDashboardData", listOf("act", "1", "st", 4, "sub", "moving", true, cont),
            mapOf(5 to null, 6 to false)),
        Row("getFuelEventDetailData", "fetchFuelEventDetailReport",
            listOf(12, "v", "f", "t", "act", "st", "sub", "9", 4, "3", cont),
            mapOf(6 to "", 7 to "1448", 8 to 0, 9 to "16")),
        Row("getFuelEventSummaryData", "getFuelEventSummaryReport",
            listOf(12, "f", "t", "v", "act", "sub", "st", "9", 4, "3", cont), mapOf(7 to "1447", 8 to 0, 9 to "16")),
        Row("getFuelEventSummaryDetailsData", "getFuelEventDetailSummaryReport",
            listOf(12, "f", "t", "pid", "act", "sub", "st", "9", 4, "3", cont), mapOf(7 to "2740", 8 to 0, 9 to "16")),
        Row("getToolTipDataFindVehicle", "getToolTipDataFindVehicle",
            listOf("tip", "u", "v", "app", "map", "info", true), mapOf(6 to false)),
    )

    /** Calls the helper on a Proxy ApiService recording each (method, args) into calls. */
    private fun callHelper(row: Row, mask: Int, marker: Any?, calls: MutableList<Pair<String, List<Any?>>>) {
        // Every interface call is recorded by name and arguments and returns null.
        val proxy = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, m, a ->
            calls += m.name to a.toList(); null
        } as ApiService
        // single() fails unless ApiDefaults has exactly one public method with this name.
        val helper = ApiService.ApiDefaults::class.java.methods.single { it.name == row.helper }
        try {
            // A null receiver, because the helper is static. It takes the service, the caller's
            // arguments, then the mask and the marker.
            helper.invoke(null, proxy, *row.args.toTypedArray(), mask, marker)
        } catch (e: InvocationTargetException) {
            // Unwraps the reflection wrapper so that assertThrows sees the helper's own exception.
            throw e.targetException
        }
    }

    @Test
    fun apiDefaultsApplyExactlyTheirOwnMaskBits() {
        for (row in rows) {
            // Sets one bit per owned index, e.g. {5, 6} gives 0x60.
            val own = row.defaults.keys.fold(0) { m, bit -> m or (1 shl bit) }
            // none, every bit it does not own, each owned bit alone, all owned bits
            val masks = listOf(0, own.inv()) + row.defaults.keys.map { 1 shl it } + own
            for (mask in masks) {
                // An argument is replaced only when its bit is both set and owned. Mask 0x40 for
                // getDashboardData turns the true at index 6 into false and leaves the rest as
                // they are.
                val expected = row.args.mapIndexed { i, v -> if (mask and (1 shl i) != 0 && i in row.defaults) row.defaults[i] else v }
                val calls = mutableListOf<Pair<String, List<Any?>>>()
                callHelper(row, mask, null, calls)
                // Exactly one recorded call, to the named endpoint with the expected arguments,
                // passes.
                assertEquals("${row.helper} mask 0x${Integer.toHexString(mask)}", listOf(row.endpoint to expected), calls)
            }
        }
    }

    @Test
    fun apiDefaultsThrowOnANonNullMarkerBeforeAnyCall() {
        for (row in rows) {
            val calls = mutableListOf<Pair<String, List<Any?>>>()
            // The empty calls list shows the throw came before the proxy was reached.
            val e = assertThrows(UnsupportedOperationException::class.java) { callHelper(row, 0, Any(), calls) }
            assertTrue(e.message!!.endsWith("function: ${row.helper}"))
            assertTrue(calls.isEmpty())
        }
    }
}
