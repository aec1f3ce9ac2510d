/*
 * Binds the keyboard's switch bar inside an input method service's view and handles taps on it.
 * The init block runs bindViews during construction, so rootView must already contain the listed
 * ids. Any view that is missing stays null and gets no listener. One listener serves all six views
 * and branches on view id. The intimacy tab hides the keyboard and opens a page by broadcast. The
 * topics tab highlights itself and switches keyboards. The settings icon switches keyboards too.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ThreadUtils
import com.lantavel.mljp.MainActivity
import com.lantavel.mljp.R
import com.lantavel.mljp.common.ActivityManager
import com.lantavel.mljp.service.InputService
import com.lantavel.mljp.widgets.rounded.RoundedRelativeLayout
import com.lantavel.mljp.widgets.rounded.RoundedTextView

abstract class SwitchPanel(
        val inputService: InputService,
        val rootView: View
) {

    /**
     * Not assigned in this class. The intimacy branch needs it, because it starts an activity and
     * sends broadcasts through it.
     */
    var context: Context? = null

    var container: RoundedRelativeLayout? = null

    var pasteReplyIcon: ImageView? = null

    var topicsView: TextView? = null

    var intimacyView: TextView? = null

    var settingIcon: ImageView? = null

    var replyView: RoundedTextView? = null

    var polishView: RoundedTextView? = null

    abstract fun showTips(viewId: Int, tipsView: View)

    /**
     * 初始化View
     */
    @SuppressLint("SetTextI18n")
    fun bindViews() {
        container = rootView.findViewById(R.id.rl_container)
        pasteReplyIcon = rootView.findViewById(R.id.iv_switch_paste_reply)
        topicsView = rootView.findViewById(R.id.tv_switch_topics)
        intimacyView = rootView.findViewById(R.id.tv_to_intimacy)
        settingIcon = rootView.findViewById(R.id.iv_switch_setting)
        replyView = rootView.findViewById(R.id.tv_reply)
        polishView = rootView.findViewById(R.id.tv_polish)
        // Inflated once, with no parent, and reused for every showTips call.
        val tipsView =
                inputService.layoutInflater.inflate(R.layout.layout_balloon_tooltips, null)
        /**
         * 切换栏点击事件
         */
        val clickListener = View.OnClickListener { v: View ->
            when (v.id) {
                R.id.tv_to_intimacy -> {
                    inputService.requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS)
                    // When activities exist, the broadcast is sent at once. Otherwise MainActivity
                    // starts in a new task, which a service context needs, and the broadcast
                    // follows 500 ms later on the UI thread.
                    if (ActivityManager.hasActivities()) {
                        // Inside the lambda, this is the enclosing SwitchPanel.
                        sendBroadcast(this)
                    } else {
                        val intent = Intent(context!!, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context?.startActivity(intent)
                        ThreadUtils.runOnUiThreadDelayed({
                            sendBroadcast(this)
                        }, 500)
                    }
                    // Tracked after either branch above.
                    EventTracker.track("AI人设键盘页面", "亲密度", "点击")
                }
                R.id.tv_switch_topics -> {
                    // Clears the reply and polish highlights and marks topics as the selected tab.
                    replyView?.setBackgroundColor(
                            inputService.resources.getColor(R.color.transparent)
                    )
                    polishView?.setBackgroundColor(
                            inputService.resources.getColor(R.color.transparent)
                    )
                    topicsView?.setBackgroundColor(
                            inputService.resources.getColor(R.color.keyboard_polish_color)
                    )
                    inputService.releaseSpecialView()
                    inputService.switchKeyboard("switch_topics")
                    // Tips show on every topics click until the key_keyboard_topics_tips_showed
                    // flag reads true; showTips sets it.
                    if (ToolsInit.getBoolean("key_keyboard_topics_tips_showed", false)) return@OnClickListener
                    showTips(v.id, tipsView)
                }
                R.id.iv_switch_paste_reply -> {
                    // The paste-reply icon only records the tap.
                    EventTracker.track("AI人设键盘页面", "logo", "点击")
                }

                R.id.iv_switch_setting -> {
                    inputService.switchKeyboard("switch_personal_setting")
                    EventTracker.track("AI人设键盘页面", "设置", "点击")
                }
                else -> {
                }
            }
        }
        pasteReplyIcon?.setOnClickListener(clickListener)
        replyView?.setOnClickListener(clickListener)
        polishView?.setOnClickListener(clickListener)
        topicsView?.setOnClickListener(clickListener)
        intimacyView?.setOnClickListener(clickListener)
        settingIcon?.setOnClickListener(clickListener)
    }

    private fun sendBroadcast(switchPanel: SwitchPanel) {
        // The target page is named by the pageName extra. If context is null, nothing is sent.
        val intent = Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE")
        intent.putExtra("pageName", "intimacy")
        switchPanel.context?.sendBroadcast(intent)
    }

    fun showInputMethodPicker() {
        val imm =
                inputService.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val list = imm.inputMethodList
        // Opens the system picker only when at least one input method is installed.
        if (list.size > 0) {
            imm.showInputMethodPicker()
        }
    }

    /**
     * This block is declared after the field initializers, so the views bound here are not
     * overwritten by those "= null" assignments, which run in declaration order.
     */
    init {
        bindViews()
    }
}
