package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import com.lantavel.mljp.utils.GsonUtil
import java.lang.reflect.Type

/**
 * 工具初始化与键值存储：宿主（Flutter 端）写入，键盘读取。列表以 JSON 字符串保存。
 */
class ToolsInit {
    companion object {
        private lateinit var store: SharedPreferences

        /**
         * Initialises the tool library and opens the key-value store. An empty name opens the
         * default store; multiProcess opens it in multi-process mode.
         */
        fun init(context: Context, name: String, multiProcess: Boolean) {
            Utils.init(context.applicationContext as Application)
            val mode = if (multiProcess) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
            store = context.getSharedPreferences(name.ifEmpty { "tools_kv" }, mode)
        }

        fun put(key: String, value: String) = store.edit().putString(key, value).apply()

        fun put(key: String, value: Boolean) = store.edit().putBoolean(key, value).apply()

        fun getBoolean(key: String, defaultValue: Boolean): Boolean = store.getBoolean(key, defaultValue)

        /**
         * Parses the JSON list stored under key; a missing key gives an empty list.
         */
        fun <T> getList(key: String, type: Type): List<T> {
            val json = store.getString(key, null) ?: return emptyList()
            return GsonUtil.fromJsonList(json, type)
        }
    }
}
