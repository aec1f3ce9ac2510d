/*
 * Provides one shared Retrofit service whose OkHttp client logs, signs and adds common headers and
 * parameters, caches responses and uses 60-second timeouts. The three post methods all go through
 * postEncrypted, which sends an AES/CBC-encrypted JSON body to the given URL, decrypts the
 * response, parses it with Gson into the consumer's response type and hands it to the consumer. On
 * failure, a message from ErrorParser is shown as a toast and the optional error consumer receives
 * the throwable. The client and Retrofit instance are built on first use of service and reused
 * after that.
 */
package com.lantavel.mljp.http

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.orhanobut.logger.Logger

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import unnamed.AesCrypto
import unnamed.ApiConfig
import unnamed.ApiService
import unnamed.AppChannelUtils
import unnamed.CommonHeaderInterceptor
import unnamed.CommonParamInterceptor
import unnamed.CryptoConfig
import unnamed.ErrorConsumer
import unnamed.ErrorParser
import unnamed.HttpLogger
import unnamed.ResponseConsumer
import unnamed.SignedHeaderInterceptor

object RetrofitHelper {
    private var retrofit: Retrofit? = null
    private fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()

        val loggingInterceptor = HttpLoggingInterceptor(HttpLogger())
        if (AppChannelUtils.isDebug()) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        val cacheFile = File(Utils.getApp().cacheDir, "cache")
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache under the app cache directory.
        val cache = Cache(cacheFile, 50 * 1024 * 1024L)

        // Application interceptors run in the order they are added, so the logger sees each
        // request before the signing, header and parameter interceptors change it.
        builder.addInterceptor(loggingInterceptor)
        builder.addInterceptor(SignedHeaderInterceptor())
        builder.addInterceptor(CommonHeaderInterceptor())
        builder.addInterceptor(CommonParamInterceptor())
        builder.cache(cache)

        val timeout = 60
        builder.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(timeout.toLong(), TimeUnit.SECONDS)
        builder.writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)

        return builder.build()
    }
    val service: ApiService by lazy {
        getRetrofit().create(ApiService::class.java)
    }
    private fun getRetrofit(): Retrofit {
        // Double-checked under the class lock so concurrent first calls build one instance;
        // service is also lazy, so this normally runs once.
        return retrofit ?: synchronized(RetrofitHelper::class.java) {
            retrofit ?: Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl())
                .client(createHttpClient())
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .also { retrofit = it }
        }
    }

    // isEncrypt says requestJson is already encrypted; otherwise it is encrypted here.
    fun <T : Any> postEncrypted(
        url: String,
        requestJson: String,
        consumer: ResponseConsumer<T>,
        throwableConsumer: ErrorConsumer<Throwable>? = null,
        isEncrypt: Boolean = false
    ):Disposable? {
        Logger.log(android.util.Log.INFO, "HttpLogging", "requestJson = $requestJson", null)
        // Both encrypted and plain paths end up with the same JSON media type; only whether
        // encrypt runs here differs.
        val body = (if (isEncrypt) requestJson else encrypt(requestJson)).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return service.postBody(url, body)
            .subscribeOn(Schedulers.io())
            .map {
                val responseBody = it.string()
                val plain = decrypt(responseBody)
                Logger.log(android.util.Log.INFO, "HttpLogging", "responseBody = $plain", null)
                Gson().fromJson<T>(plain, consumer.responseType())
            }
            .subscribe(
                { consumer.accept(it) },
                { throwable ->
                    ErrorParser.parse(throwable)?.message?.let { message ->
                        ToastUtils.showShort(message)
                    }
                    throwableConsumer?.accept(throwable)
                })
    }

    // ----------------------------------------------------------------------------
    // Crypto Conversion (Both)
    // ----------------------------------------------------------------------------

    fun encrypt(
        sSrc: String
    ): String = AesCrypto.getInstance().encrypt(
        sSrc,
        CryptoConfig.key(),
        CryptoConfig.key(),
        "AES/CBC/PKCS5Padding",
        "AES"
    )

    /**
     * Mirrors encrypt with the same key values and transformation, so any response must have been
     * encrypted with that same setup.
     */
    fun decrypt(
        sSrc: String
    ): String = AesCrypto.getInstance().decrypt(
        sSrc,
        CryptoConfig.key(),
        CryptoConfig.key(),
        "AES/CBC/PKCS5Padding",
        "AES"
    )


    fun <T : Any> postObject(
        url: String,
        requestObject: Any,
        consumer: ResponseConsumer<T>,
        throwableConsumer: ErrorConsumer<Throwable>? = null
    ):Disposable? {
        val plainJson = Gson().toJson(requestObject)
        // Encrypts here and passes isEncrypt = true so postEncrypted sends the text as is rather
        // than encrypting it a second time.
        val encryptedJson = encrypt(plainJson)
        return postEncrypted(url, encryptedJson, consumer, throwableConsumer, isEncrypt = true)
    }

    fun <T : Any> postPlain(
        url: String,
        requestObject: Any,
        consumer: ResponseConsumer<T>,
        throwableConsumer: ErrorConsumer<Throwable>? = null
    ):Disposable? {
        val plainJson = Gson().toJson(requestObject)
        // isEncrypt keeps its false default, so postEncrypted encrypts this JSON and the body sent
        // matches what postObject produces.
        return postEncrypted(url, plainJson, consumer, throwableConsumer)
    }

}
