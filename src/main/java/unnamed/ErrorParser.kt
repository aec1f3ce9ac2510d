package unnamed

import com.google.gson.JsonParseException
import java.io.IOException
import java.security.GeneralSecurityException
import retrofit2.HttpException

/**
 * 把网络、解密与解析错误转成给用户看的提示。
 */
object ErrorParser {
    class ErrorInfo(val message: String?)

    fun parse(t: Throwable): ErrorInfo? = when (t) {
        is HttpException -> ErrorInfo("服务异常(${t.code()})")
        is IOException -> ErrorInfo("网络异常")
        is GeneralSecurityException, is IllegalArgumentException -> ErrorInfo("数据解密失败")
        is JsonParseException, is NullPointerException -> ErrorInfo("数据解析异常")
        else -> ErrorInfo(t.message)
    }
}
