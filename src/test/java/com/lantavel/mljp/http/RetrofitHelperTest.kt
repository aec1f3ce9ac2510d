/*
 * Sends requests through RetrofitHelper to a running KeyboardService and checks the decoded
 * results. Each call hands a callback that pushes the result into a one-slot queue, and the test
 * thread blocks on that queue. The first test chains calls: the topic list supplies the xid for
 * the prlSpeech request. The last test points at a second service whose key differs, to drive the
 * error consumer and the toast.
 */
package com.lantavel.mljp.http

import android.os.Looper
import android.widget.TextView
import com.lantavel.mljp.http.bean.HttpResult
import com.lantavel.mljp.http.bean.request.PrlSpeechRequest
import com.lantavel.mljp.http.bean.request.ReplyRequest
import com.lantavel.mljp.http.bean.request.RequestData
import com.lantavel.mljp.http.bean.response.KeyboardCategoryItem
import com.lantavel.mljp.http.bean.response.PrlSpeechResponse
import com.lantavel.mljp.http.bean.response.ReplyResponse
import com.lantavel.mljp.http.header.BaseRequestData
import keyboardservice.KeyboardService
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ErrorConsumer
import unnamed.HttpCallback

@RunWith(RobolectricTestRunner::class)
class RetrofitHelperTest {
    private val service = KeyboardService.shared()

    /**
     * Inline with a reified T so each call site keeps its full generic result type; a capacity of
     * 1 holds the single answer each request gives.
     */
    private inline fun <reified T : Any> post(url: String, body: Any, callback: (ArrayBlockingQueue<T>) -> HttpCallback<T>): T {
        val answers = ArrayBlockingQueue<T>(1)
        RetrofitHelper.postPlain(url, body, callback(answers))
        // poll returns null after 20 seconds without an answer, and !! turns that into a test
        // failure instead of a hang.
        return answers.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun eachEndpointAnswersDecryptedAndParsed() {
        val topics = post<HttpResult<MutableList<KeyboardCategoryItem>>>("innovate-keyboard-service/api/prologue/queryPrologueConfig", BaseRequestData()) { q ->
            object : HttpCallback<HttpResult<MutableList<KeyboardCategoryItem>>>() {
                override fun onSuccess(response: HttpResult<MutableList<KeyboardCategoryItem>>) { q.put(response) }
            }
        }
        assertEquals("破冰开场", topics.data[0].category)
        // The second entry's xid (index 1) feeds the prlSpeech request below, so this depends on
        // the topic order the service returns.
        val xid = topics.data[0].info!![1].xid

        val opener = post<HttpResult<PrlSpeechResponse>>("innovate-keyboard-service/api/prologue/prlSpeech", RequestData(PrlSpeechRequest(xid))) { q ->
            object : HttpCallback<HttpResult<PrlSpeechResponse>>() {
                override fun onSuccess(response: HttpResult<PrlSpeechResponse>) { q.put(response) }
            }
        }
        assertEquals(2, opener.data.id)
        assertEquals("今天的天气适合出去走走，你那边呢？", opener.data.speech)

        // Both endpoints get the same request, whose text keeps its leading and trailing spaces;
        // each expected speech is compared whole.
        for ((path, expected) in listOf("speech" to "关于今晚吃什么，我认真想了想，我一直都在", "polish" to "今晚吃什么。")) {
            val reply = post<HttpResult<ReplyResponse>>("innovate-keyboard-service/api/persona/$path", RequestData(ReplyRequest(80, 3, " 今晚吃什么？ "))) { q ->
                object : HttpCallback<HttpResult<ReplyResponse>>() {
                    override fun onSuccess(response: HttpResult<ReplyResponse>) { q.put(response) }
                }
            }
            // An envelope code of 0 is required besides the parsed data.
            assertEquals(0, reply.code)
            assertEquals(expected, reply.data.speech)
        }
    }

    @Test
    fun postObjectEncryptsTheBodyOnce() {
        val answers = ArrayBlockingQueue<HttpResult<MutableList<KeyboardCategoryItem>>>(1)
        RetrofitHelper.postObject("innovate-keyboard-service/api/prologue/queryPrologueConfig", BaseRequestData(),
            object : HttpCallback<HttpResult<MutableList<KeyboardCategoryItem>>>() {
                override fun onSuccess(response: HttpResult<MutableList<KeyboardCategoryItem>>) { answers.put(response) }
            })
        // The category is only decoded if the service could read the body postObject sent,
        // otherwise nothing is queued and the poll fails.
        assertEquals("破冰开场", answers.poll(20, TimeUnit.SECONDS)!!.data[0].category)
    }

    @Test
    fun wrongKeyReachesErrorParserAndToast() {
        // A second service with its own key and port, so the app's request does not match what it
        // expects.
        val other = KeyboardService(key = "0123456789abcdef").start()
        val errors = ArrayBlockingQueue<Throwable>(1)
        RetrofitHelper.postPlain("${other.baseUrl}innovate-keyboard-service/api/prologue/queryPrologueConfig", BaseRequestData(),
            object : HttpCallback<HttpResult<MutableList<KeyboardCategoryItem>>>() {
                override fun onSuccess(response: HttpResult<MutableList<KeyboardCategoryItem>>) {}
            },
            object : ErrorConsumer<Throwable> {
                override fun accept(t: Throwable) { errors.put(t) }
            })
        // The service answers with a non-2xx status, which Retrofit reports as HttpException to
        // the error consumer rather than to onSuccess.
        assertTrue(errors.poll(20, TimeUnit.SECONDS) is retrofit2.HttpException)
        other.stop()
        // The toast is posted to the main thread, so the looper has to run before it can be read.
        shadowOf(Looper.getMainLooper()).idle()
        // The toast text carries the HTTP status, 400 here.
        assertEquals("服务异常(400)", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
