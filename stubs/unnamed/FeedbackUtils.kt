// Stand-in for the maker's SDK feedback page (not served): there is no page to open here, so it
// tells the user so.
package unnamed

import android.content.Context
import android.widget.Toast

object FeedbackUtils {
    fun openFeedback(context: Context?) {
        context ?: return
        Toast.makeText(context, "意见反馈暂不可用", Toast.LENGTH_SHORT).show()
    }
}
