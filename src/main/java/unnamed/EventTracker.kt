package unnamed

import org.json.JSONObject

/**
 * 业务埋点接口。
 */
interface EventTracker {
    /**
     * Name accepts any type; args default to null so callers may omit them.
     */
    fun track(name: Any?, args: JSONObject? = null)
}
