package unnamed

import com.orhanobut.logger.LogAdapter

/**
 * 日志过滤：isLoggable 为 true 的消息按配置的格式输出。
 */
open class BaseLogFilter(private val config: LogConfiguration) : LogAdapter {
    override fun isLoggable(priority: Int, tag: String?): Boolean = true

    override fun log(priority: Int, tag: String?, message: String) {
        config.formatStrategy.log(priority, tag, message)
    }
}
