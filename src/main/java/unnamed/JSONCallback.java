/*
 * Deprecated callback that receives one non-null JSONObject result.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

@Deprecated
public interface JSONCallback {

    void onResult(@NonNull JSONObject obj);
}
