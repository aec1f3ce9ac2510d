/*
 * Wires up the settings panel in the input service's keyboard view: it binds the view, picks item
 * 4's icon by subscription state, and routes each tap. Items 1–3, and item 4 when subscribed, open
 * a Flutter page named by a pageName extra. If ActivityManager reports open activities, the
 * broadcast goes out at once; otherwise MainActivity is launched in a new task and the same
 * broadcast follows 500 ms later on the UI thread. These taps are tracked with EventTracker. The
 * back button, and item 4 when not subscribed, switch the input service to another keyboard
 * instead. Nothing takes effect until setupClickListeners runs, and it does nothing if binding is
 * null.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.databinding.DataBindingUtil

import com.blankj.utilcode.util.ThreadUtils
import com.lantavel.mljp.MainActivity
import com.lantavel.mljp.R
import com.lantavel.mljp.common.ActivityManager
import com.lantavel.mljp.databinding.KeyboardViewSettingBinding
import com.lantavel.mljp.service.InputService

/**
 * 键盘设置视图控制器
 */
class KeyboardSettingController(
    val inputService: InputService,
    val keyboardView: View
) {
    
    /**
     * This is an application context; because of the safe calls, broadcasts and launches are
     * skipped silently if it is null.
     */
    var context: Context? = inputService.applicationContext
    /**
     * Nullable; when it is null, setupClickListeners sets up neither the icon nor any listener.
     */
    var binding: KeyboardViewSettingBinding? = DataBindingUtil.bind(keyboardView)
    
    fun setupClickListeners() {
        binding?.apply {
            // VIP状态检查
            val isSubscribed = ToolsInit.getBoolean("isVip", false) || (VipStatus.isActive())
            
            // 根据VIP状态设置item4图标
            ivItem4.setImageResource(
                if (isSubscribed) R.mipmap.icon_keyboard_setting_item4_vip 
                else R.mipmap.icon_keyboard_setting_item4
            )
            
            // 返回按钮
            ivBack.setOnClickListener {
                onBackClick(it)
            }
            
            // item1 - 更多人设
            ivItem1.setOnClickListener {
                onItem1Click(it)
            }
            
            // item2 - 定制人设
            ivItem2.setOnClickListener {
                onItem2Click(it)
            }
            
            // item3 - 调整键盘
            ivItem3.setOnClickListener {
                onItem3Click(it)
            }
            
            // item4 - 会员或基础设置
            ivItem4.setOnClickListener {
                onItem4Click(isSubscribed, it)
            }
        }
    }
    
    /**
     * item1点击 - 更多人设
     */
    private fun onItem1Click(view: View) {
        if (ActivityManager.hasActivities()) {
            // 发送广播切换Flutter页面
            val intent = Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE")
            intent.putExtra("pageName", "store")
            context?.sendBroadcast(intent)
        } else {
            // 打开MainActivity并在Flutter中显示更多人设页面
            val intent = Intent(context, MainActivity::class.java)
            // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
            
            // 延迟500ms发送页面切换广播
            ThreadUtils.runOnUiThreadDelayed({
                openStorePage()
            }, 500)
        }
        
        // Tracked after either branch, whether or not a page was shown.
        EventTracker.track("AI人设键盘页面", "设置-更多人设", "点击")
    }

    /**
     * 打开Store页面（更多人设）
     */
    private fun openStorePage() {
        // Builds the same broadcast as the direct branch of onItem1Click, so both paths carry
        // pageName "store".
        val intent = Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE")
        intent.putExtra("pageName", "store")
        context?.sendBroadcast(intent)
    }
    
    /**
     * item2点击 - 定制人设
     */
    private fun onItem2Click(view: View) {
        // Same two-path flow as item 1, using pageName "exclusive".
        if (ActivityManager.hasActivities()) {
            // 发送广播切换Flutter页面
            val intent = Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE")
            intent.putExtra("pageName", "exclusive")
            context?.sendBroadcast(intent)
        } else {
            // 打开MainActivity并在Flutter中显示定制人设页面
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
            
            // 延迟500ms发送页面切换广播
            ThreadUtils.runOnUiThreadDelayed({
                openExclusivePage()
            }, 500)
        }
        
        EventTracker.track("AI人设键盘页面", "设置-定制人设", "点击")
    }

    /**
     * 打开Exclusive页面（定制人设）
     */
    private fun openExclusivePage() {
        val intent = Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE")
        intent.putExtra("pageName", "exclusive")
        context?.sendBroadcast(intent)
    }
    
    /**
     * item3点击 - 调整键盘
     */
    private fun onItem3Click(view: View) {
        // Same flow again with pageName "persona", although the tracked label names keyboard
        // adjustment.
        if (ActivityManager.hasActivities()) {
            // 发送广播切换Flutter页面
            val intent = Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE")
            intent.putExtra("pageName", "persona")
            context?.sendBroadcast(intent)
        } else {
            // 打开MainActivity并在Flutter中显示个人人设页面
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
            
            // 延迟500ms发送页面切换广播
            ThreadUtils.runOnUiThreadDelayed({
                openPersonaPage()
            }, 500)
        }
        
        EventTracker.track("AI人设键盘页面", "设置-调整键盘", "点击")
    }

    /**
     * 打开Persona页面（调整键盘/个人人设）
     */
    private fun openPersonaPage() {
        val intent = Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE")
        intent.putExtra("pageName", "persona")
        context?.sendBroadcast(intent)
    }
    
    /**
     * item4点击 - VIP或基础设置
     */
    private fun onItem4Click(isSubscribed: Boolean, view: View) {
        // Uses the state captured when listeners were set, not a fresh check.
        if (isSubscribed) {
            if (ActivityManager.hasActivities()) {
                // 发送广播切换Flutter页面
                val intent = Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE")
                intent.putExtra("pageName", "baseSetting")
                context?.sendBroadcast(intent)
            } else {
                // 打开MainActivity并在Flutter中显示基础设置页面
                val intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(intent)
                
                // 延迟500ms发送页面切换广播
                ThreadUtils.runOnUiThreadDelayed({
                    openBaseSettingPage()
                }, 500)
            }
            
            EventTracker.track("AI人设键盘页面", "设置-调整预设", "点击")
            
        } else {
            // 切换到VIP推荐
            inputService.switchKeyboard("switch_vip_nominate")
            EventTracker.track("AI人设键盘页面", "设置-开通会员", "点击")
        }
    }

    /**
     * 打开BaseSetting页面（基础设置）
     */
    private fun openBaseSettingPage() {
        val intent = Intent("com.lantavel.ACTION_OPEN_FLUTTER_PAGE")
        intent.putExtra("pageName", "baseSetting")
        context?.sendBroadcast(intent)
    }
    
    /**
     * 返回按钮：切换到粘贴回复
     */
    fun onBackClick(view: View) {
        inputService.switchKeyboard("switch_paste_reply")
    }
}
