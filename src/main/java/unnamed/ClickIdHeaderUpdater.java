/*
 * Adds a click id to a JSON header when it has none, after passing the header to the wrapped next
 * callback.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class ClickIdHeaderUpdater implements JSONCallback {
    public static final String CLICK_ID_KEY = "click_id";
    public static final String CLICK_ID_NATURE_KEY = "click_id_nature";
    public static final String LOG_TAG = "ClickIdHeaderTimelyCall";
    public final String clickId;
    public JSONCallback next;

    public ClickIdHeaderUpdater(String clickId, JSONCallback next) {
        this.clickId = clickId;
        this.next = next;
    }

    @Override
    public void onResult(JSONObject header) {
        try {
            // next runs first, so it sees the header before the click id is added; if next throws,
            // the write is skipped and the error is only logged.
            JSONCallback callback = this.next;
            if (callback != null) {
                callback.onResult(header);
            }
            // An absent click_id and an empty one both count as missing, because optString gives
            // an empty string for a missing key; a non-empty id is kept.
            if (header != null && TextUtils.isEmpty(header.optString(CLICK_ID_KEY))) {
                header.put(CLICK_ID_KEY, this.clickId);
                Log.d(LOG_TAG, "updateHeader: " + this.clickId);
            }
        } catch (Throwable t) {
            Log.e(LOG_TAG, "updateHeader: ", t);
        }
    }
}
