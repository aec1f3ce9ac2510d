package unnamed

import com.orhanobut.logger.Logger

/**
 * 全局日志
 */
object LogManager {
    fun addLogFilter(filter: BaseLogFilter) = Logger.addLogAdapter(filter)

    fun log(priority: Int, tag: String, message: String, throwable: Throwable?) =
        Logger.log(priority, tag, message, throwable)
}
