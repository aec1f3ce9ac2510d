package unnamed

import android.util.Log
import com.blankj.utilcode.util.Utils
import com.lantavel.mljp.http.header.RequestHeader
import com.orhanobut.logger.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 公共请求头：设备、渠道与产品信息（JSON）。
 */
class CommonHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val header = RequestHeader.getRequestHeaderJson(Utils.getApp()).toString()
        return chain.proceed(chain.request().newBuilder().addHeader("commonHeader", header).build())
    }
}

/**
 * 公共参数：产品 id。
 */
class CommonParamInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().addQueryParameter("prdId", "1510557").build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}

class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger.log(Log.DEBUG, "HttpLogging", message, null)
    }
}
