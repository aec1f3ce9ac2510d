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

    /**
     * The app's tracker: events go to the SDK's event reporting.
     */
    companion object : EventTracker {
        override fun track(name: Any?, args: JSONObject?) {
            AppChannelUtils.reportEvent(name.toString(), args ?: JSONObject())
        }

        /**
         * One event: the page, the element and the action, with the optional category, extra value
         * (such as in-app or out-of-app) and persona; null values are left out.
         */
        fun track(
            currentPage: String,
            eventName: String,
            eventAction: String,
            eventCategory: String? = null,
            extra: String? = null,
            personaId: String? = null
        ) {
            val args = JSONObject().put("currentPage", currentPage).put("eventAction", eventAction)
                .putOpt("eventCategory", eventCategory).putOpt("extra", extra).putOpt("personaId", personaId)
            track(eventName, args)
        }
    }
}
