/*
 * Volley retry policy that defers to its parent and then logs the retry count under the
 * network-request tag.
 */
package unnamed;

import com.android.volley.VolleyError;

public class RetryRequest extends BaseRetryRequest {

    /**
     * 重试时额外打印当前重试次数
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        // Runs first so the logged count reflects this retry; if it throws a VolleyError, the log
        // line is skipped.
        super.retry(error);
        LogUtils.logInfo("ygsdk_NET_REQUEST", "接口开始重试，次数："+ getRetryCount());
    }

    public RetryRequest(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
