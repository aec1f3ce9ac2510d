package unnamed

import com.orhanobut.logger.LogStrategy

/**
 * 日志输出：收到格式化后的每一行。
 */
interface LogPrinter : LogStrategy {
    override fun log(level: Int, tag: String?, message: String)
}
