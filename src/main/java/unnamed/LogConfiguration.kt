package unnamed

import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.PrettyFormatStrategy

/**
 * 日志格式配置
 */
class LogConfiguration private constructor(val formatStrategy: FormatStrategy) {

    class Builder {
        private val builder = PrettyFormatStrategy.newBuilder()

        fun logPrinter(printer: LogPrinter) = apply { builder.logStrategy(printer) }
        fun showThreadInfo(show: Boolean) = apply { builder.showThreadInfo(show) }
        fun methodOffset(offset: Int) = apply { builder.methodOffset(offset) }
        fun methodCount(count: Int) = apply { builder.methodCount(count) }
        fun tag(tag: String) = apply { builder.tag(tag) }
        fun build() = LogConfiguration(builder.build())
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
