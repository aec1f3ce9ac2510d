/*
 * Volley JSON request that sends its body compressed. getBody passes the parent's serialised JSON
 * through CompressUtils.compress, and getHeaders labels the body with the Content-Encoding value
 * xmzip.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

public class CompressedJsonRequest extends BaseJsonRequest {
    public CompressedJsonRequest(int method, String url, JSONObject requestJson, String priority, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, requestJson, priority, responseListener, errorListener);
    }

    public CompressedJsonRequest(int method, String url, JSONObject requestJson, String priority, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener, int retryPolicy) {
        super(method, url, requestJson, priority, responseListener, errorListener, retryPolicy);
    }

    @Override
    public byte[] getBody() {
        // The compression runs on each call, so the body is rebuilt from the parent every time it
        // is asked for.
        return CompressUtils.compress(super.getBody());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The parent's header map is changed in place and returned, so it has to be mutable for
        // put to succeed.
        Map<String,String> headers = super.getHeaders();
        headers.put("Content-Encoding", "xmzip");
        return headers;
    }
}
