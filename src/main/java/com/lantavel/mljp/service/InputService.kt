/*
 * Runs the input method, which switches between a paste-reply/topics keyboard, a settings panel
 * and a membership panel. All three are inflated once in onInitializeInterface and handed to the
 * framework through onCreateInputView and setInputView. On creation it reports itself through
 * ImeStatusHolder, runs tool setup, and fetches a prologue config; when the agreement is not yet
 * recorded, this fetch waits for the agreement dialog, and a non-empty result list is cached as
 * JSON. A broadcast receiver drives a step-by-step onboarding overlay inside the paste-reply view,
 * and the step is stored under keyboardServiceGuideStep so every show broadcast and every mask tap
 * resume from storage. switchKeyboard changes the visible panel and pasteReplyMode, and is reached
 * from the receiver, onEvaluateInputViewShown and refreshKeyboard.
 */
package com.lantavel.mljp.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.lantavel.mljp.AppContext
import com.lantavel.mljp.R
import com.lantavel.mljp.common.ActivityManager
import com.lantavel.mljp.http.RetrofitHelper
import com.lantavel.mljp.http.bean.HttpResult
import com.lantavel.mljp.http.bean.response.KeyboardCategoryItem
import com.lantavel.mljp.http.header.BaseRequestData
import com.lantavel.mljp.utils.InputUtil

import unnamed.AgreementPolicy
import unnamed.AppChannelUtils
import unnamed.EventTracker
import unnamed.HttpCallback
import unnamed.ImeStatus
import unnamed.ImeStatusHolder
import unnamed.KeyboardDataStore
import unnamed.KeyboardSettingController
import unnamed.ToolsInit
import unnamed.VipManager

class InputService : InputMethodService() {
    /**
     * The three panel views stay null until onInitializeInterface inflates them. onCreateInputView
     * and the guide lookups read pasteReplyView after that point.
     */
    private var pasteReplyView: View? = null
    private var settingView: View? = null
    private var vipView: View? = null
    /**
     * Names the panel currently set as the input view. switchKeyboard compares it so setInputView
     * is called for the special view only when another panel was showing.
     */
    private var currentKeyboardView = "keyboard_view_special"

    private var specialKeyboardViewManager: SpecialKeyboardViewManager? = null
    private var settingManager: KeyboardSettingController? = null
    private var vipManager: VipManager? = null

    private var inputMethodManager: InputMethodManager? = null
    /**
     * True selects paste-reply and false selects topics. The value is passed to applyMode and
     * reused whenever the current mode is reapplied.
     */
    private var pasteReplyMode = true
    
    // 是否还需要初始化 UI
    private var needsInit = true

    // 新手引导步骤（Int.MAX_VALUE 表示引导已完成）
    private var guideStep = 0

    // 键盘是否可用
    var keyboardEnabled = true

    /**
     * Handles input-method changes, guide show and hide, and keyboard updates. The last three
     * actions reach it only when registerInputReceiver added them to the filter.
     */
    private val inputBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when {
                intent.action == Intent.ACTION_INPUT_METHOD_CHANGED -> {
                    // A pending check is cleared as soon as this input method is no longer the
                    // default, and stays pending otherwise.
                    if (ImeStatus.isCheckPending()) {
                        if (!InputUtil.isImeDefault(applicationContext)) {
                            ImeStatus.setCheckPending(false)
                        }
                    }
                }

                intent.action == "com.lantavel.ACTION_SHOW_KEYBOARD_SERVICE_GUIDE" -> {
                    // The step is reloaded from storage on every show broadcast, so the field
                    // follows whatever the listeners or an earlier show wrote.
                    guideStep = SPUtils.getInstance().getInt("keyboardServiceGuideStep", 0)
                    
                    // 已完成全部步骤，不再显示
                    if (guideStep >= 4) {
                        // Completion is stored as Int.MAX_VALUE, so a finished guide also returns
                        // here and no listeners are attached.
                        return
                    }
                    
                    // Every view is looked up inside pasteReplyView. If that view has not been
                    // inflated, each lookup is null and every safe call below does nothing.
                    val mask = pasteReplyView?.findViewById<View>(R.id.mask_guide)
                    val clGuide2 = pasteReplyView?.findViewById<ConstraintLayout>(R.id.cl_guide2)
                    val clGuide3 = pasteReplyView?.findViewById<ConstraintLayout>(R.id.cl_guide3)
                    val clGuide4 = pasteReplyView?.findViewById<ConstraintLayout>(R.id.cl_guide4)
                    
                    val ivSkip2 = pasteReplyView?.findViewById<ImageView>(R.id.iv_skip2)
                    val ivSkip3 = pasteReplyView?.findViewById<ImageView>(R.id.iv_skip3)
                    
                    // The listeners are set again on each show broadcast and replace the earlier
                    // ones. The tap reads storage because the show branch below has already
                    // advanced the step. For example, stored 0 with no activity shows clGuide2 and
                    // stores 1; the next tap reads 1, hides clGuide2, shows clGuide3 and stores 2.
                    mask?.setOnClickListener {
                            // 每次点击时从SP读取当前步骤，确保数据正确
                            guideStep = SPUtils.getInstance().getInt("keyboardServiceGuideStep", 0)
                            when (guideStep) {
                                0 -> {
                                    // 第1步：点击了"复制"按钮 -> 跳转到粘贴步骤
                                    sendBroadcast(Intent("com.lantavel.ACTION_HIDE_GUIDE_STEP1"))
                                    guideStep++
                                    SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                                    clGuide2?.visibility = View.VISIBLE
                                    EventTracker.track("体验键盘页面", "复制引导", "点击")
                                }
                                1 -> {
                                    // 第2步：点击了"粘贴"按钮 -> 跳转到设置步骤
                                    clGuide2?.visibility = View.GONE
                                    clGuide3?.visibility = View.VISIBLE
                                    guideStep++
                                    SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                                    EventTracker.track("体验键盘页面", "粘贴引导", "点击")
                                }
                                2 -> {
                                    // 第3步：点击了"选人设"按钮 -> 跳转到发送步骤
                                    clGuide2?.visibility = View.GONE
                                    clGuide3?.visibility = View.GONE
                                    clGuide4?.visibility = View.VISIBLE
                                    guideStep++
                                    SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                                    EventTracker.track("体验键盘页面", "选人设引导", "点击")
                                }
                                else -> {
                                    // 第4步：点击了"发送"按钮 -> 引导完成
                                    clGuide2?.visibility = View.GONE
                                    clGuide3?.visibility = View.GONE
                                    clGuide4?.visibility = View.GONE
                                    mask?.visibility = View.GONE
                                    // Both keys get the completion value, so the early return
                                    // above blocks every later show broadcast.
                                    guideStep = Int.MAX_VALUE
                                    SPUtils.getInstance().put("keyboardGuideStep", guideStep)
                                    SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                                    sendBroadcast(Intent("com.lantavel.ACTION_HIDE_KEYBOARD_GUIDE"))
                                    EventTracker.track("体验键盘页面", "发送引导", "点击")
                                }
                            }

                        
                    }
                    
                    // 处理"跳过"按钮点击
                    ivSkip2?.setOnClickListener {
                        // 从粘贴步骤跳过，直接完成所有引导
                        mask?.visibility = View.GONE
                        // The skip path writes the same completion state as the final mask tap,
                        // and only hides the overlay it was shown on.
                        clGuide2?.visibility = View.GONE
                        sendBroadcast(Intent("com.lantavel.ACTION_HIDE_KEYBOARD_GUIDE"))
                        guideStep = Int.MAX_VALUE
                        SPUtils.getInstance().put("keyboardGuideStep", guideStep)
                        SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                        EventTracker.track("体验键盘页面", "跳过引导", "点击", "粘贴")
                    }
                    
                    ivSkip3?.setOnClickListener {
                        // 从选人设步骤跳过，直接完成所有引导
                        mask?.visibility = View.GONE
                        clGuide3?.visibility = View.GONE
                        sendBroadcast(Intent("com.lantavel.ACTION_HIDE_KEYBOARD_GUIDE"))
                        guideStep = Int.MAX_VALUE
                        SPUtils.getInstance().put("keyboardGuideStep", guideStep)
                        SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                        EventTracker.track("体验键盘页面", "跳过引导", "点击", "选人设")
                    }
                    
                    // 根据当前步骤显示对应的引导浮层
                    if (guideStep == 0 && (!ActivityManager.hasActivities() || !AppContext.isAgreed)) {
                        // 第1步（引导未开始）
                        clGuide2?.visibility = View.VISIBLE
                        guideStep++
                        SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                        EventTracker.track("体验键盘页面", "粘贴引导", "曝光")
                    } else if (guideStep == 1) {
                        // 第2步：粘贴引导
                        clGuide2?.visibility = View.VISIBLE
                        guideStep++
                        SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                        EventTracker.track("体验键盘页面", "粘贴引导", "曝光")
                    } else if (guideStep == 2) {
                        // 第3步：选人设引导
                        clGuide2?.visibility = View.GONE
                        clGuide3?.visibility = View.VISIBLE
                        guideStep++
                        SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                        EventTracker.track("体验键盘页面", "选人设引导", "曝光")
                    } else if (guideStep >= 3) {
                        // 第4步：发送引导
                        clGuide2?.visibility = View.GONE
                        clGuide3?.visibility = View.GONE
                        clGuide4?.visibility = View.VISIBLE
                        guideStep = Int.MAX_VALUE
                        SPUtils.getInstance().put("keyboardGuideStep", guideStep)
                        SPUtils.getInstance().put("keyboardServiceGuideStep", guideStep)
                        EventTracker.track("体验键盘页面", "发送引导", "曝光")
                    }
                    // The mask is made visible after the overlay is chosen. It is the tap target
                    // that advances the steps.
                    mask?.visibility = View.VISIBLE
                }

                // Hiding leaves the stored step unchanged, so the next show broadcast resumes
                // where the guide stopped.
                intent.action == "com.lantavel.ACTION_HIDE_KEYBOARD_SERVICE_GUIDE" -> {
                    // 隐藏键盘引导
                    val mask = pasteReplyView?.findViewById<View>(R.id.mask_guide)
                    val clGuide2 = pasteReplyView?.findViewById<ConstraintLayout>(R.id.cl_guide2)
                    val clGuide3 = pasteReplyView?.findViewById<ConstraintLayout>(R.id.cl_guide3)
                    val clGuide4 = pasteReplyView?.findViewById<ConstraintLayout>(R.id.cl_guide4)
                    mask?.visibility = View.GONE
                    clGuide2?.visibility = View.GONE
                    clGuide3?.visibility = View.GONE
                    clGuide4?.visibility = View.GONE
                    EventTracker.track("体验键盘页面", "体验键盘页面", "曝光")
                }

                intent.action == "com.lantavel.ACTION_UPDATE_KEYBOARD" -> {
                    // 更新键盘
                    switchKeyboard(if (pasteReplyMode) "switch_paste_reply" else "switch_topics")

                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Observers get this service paired with true here, and the same pair with false from
        // onDestroy.
        ImeStatusHolder.getLiveData().postValue(Pair(this, true))
        
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Services are set up before the receiver is registered.
        initServices()
        registerInputReceiver()
    }
    
    private fun registerInputReceiver() {
        val isAgreed = SPUtils.getInstance().getBoolean("isUserAgreementAgreed")
        val filter = IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED)
        // The guide and update actions are added only while the stored agreement flag or
        // AgreementPolicy is not accepted. Once both are accepted, the receiver hears only
        // input-method changes.
        if (!isAgreed || !AgreementPolicy.isAccepted()) {
            filter.addAction("com.lantavel.ACTION_SHOW_KEYBOARD_SERVICE_GUIDE")
            filter.addAction("com.lantavel.ACTION_HIDE_KEYBOARD_SERVICE_GUIDE")
            filter.addAction("com.lantavel.ACTION_UPDATE_KEYBOARD")
        }
        // On API 26 and above, registration uses the flags overload with the exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(inputBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(inputBroadcastReceiver, filter)
        }
    }
    
    private fun initServices() {
        ToolsInit.init(applicationContext, "", false)
        AppContext.instance.initSdkOptedOut()
        
        val isAgreed = SPUtils.getInstance().getBoolean("isUserAgreementAgreed")
        // Once agreed, the config is requested at once. Otherwise the request is sent when the
        // dialog callback fires, and result is not read.
        if (isAgreed) {
            requestPrologueConfig()
        } else {
            AppChannelUtils.showAgreementDialog(1) { result ->
                requestPrologueConfig()
            }
        }
    }
    
    private fun requestPrologueConfig() {
        // The response is handled by CategoryListCallback, which only caches it.
        RetrofitHelper.postPlain(
            "innovate-keyboard-service/api/prologue/queryPrologueConfig",
            BaseRequestData(),
            CategoryListCallback()
        )
    }
    
    private fun initKeyboardViews() {
        // The views are inflated without a parent and given to their managers, which set up their
        // listeners right away.
        pasteReplyView = layoutInflater.inflate(R.layout.keyboard_view_paste_reply, null)
        specialKeyboardViewManager = SpecialKeyboardViewManager(this, pasteReplyView!!)
        specialKeyboardViewManager?.setupView()

        // The label records whether any activity of the app is open while the keyboard is shown.
        val viewName = if (ActivityManager.hasActivities()) "应用内" else "应用外"
        EventTracker.track("AI人设键盘页面", "AI人设键盘页面", "曝光", "帮回复", null, viewName)

        settingView = layoutInflater.inflate(R.layout.keyboard_view_setting, null)
        settingManager = KeyboardSettingController(this, settingView!!)
        settingManager?.setupClickListeners()

        vipView = layoutInflater.inflate(R.layout.keyboard_view_to_vip, null)
        vipManager = VipManager(this, vipView!!)
        vipManager?.setup()
    }

    class CategoryListCallback : HttpCallback<HttpResult<MutableList<KeyboardCategoryItem>>>() {
        override fun onSuccess(response: HttpResult<MutableList<KeyboardCategoryItem>>) {
            // Only a non-empty list is written under keyboardCategoryList, so an empty response
            // leaves the stored value untouched.
            if (response.data.isNotEmpty()) {
                val json = Gson().toJson(response.data)
                ToolsInit.put("keyboardCategoryList", json)
            }
        }
    }

    override fun onCreateInputView(): View {
        // The special view is returned here, so the tracker is reset to match it. This needs
        // onInitializeInterface to have inflated pasteReplyView, or the non-null assertion throws.
        currentKeyboardView = "keyboard_view_special"
        return pasteReplyView!!
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        // Until the policy is accepted, every input view start asks both the app guide and this
        // service's guide to show.
        if (!AgreementPolicy.isAccepted()) {
            sendBroadcast(Intent("com.lantavel.ACTION_SHOW_KEYBOARD_GUIDE"))
            sendBroadcast(Intent("com.lantavel.ACTION_SHOW_KEYBOARD_SERVICE_GUIDE"))
        }
    }


    override fun onInitializeInterface() {
        super.onInitializeInterface()
        initKeyboardViews()
    }

    override fun onEvaluateInputViewShown(): Boolean {
        // 已有专题数据且尚未初始化时，初始化各键盘视图
        val hasCategoryData = !KeyboardDataStore.getKeyboardInfoList().isNullOrEmpty()
        
        // The mode is applied once, as soon as category data exists; needsInit then blocks
        // repeats. The switch below still runs on every evaluation.
        if (hasCategoryData && needsInit) {
            specialKeyboardViewManager?.applyMode(pasteReplyMode)
            settingManager?.setupClickListeners()
            needsInit = false
        }
        switchKeyboard(if (pasteReplyMode) "switch_paste_reply" else "switch_topics")
        return super.onEvaluateInputViewShown()
    }

    override fun onEvaluateFullscreenMode(): Boolean {
        // Returning false keeps the keyboard out of fullscreen extract mode, even in landscape.
        return false
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        // The window is asked to hide whenever the input view finishes, before the guides are
        // hidden.
        requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS)
        if (!AgreementPolicy.isAccepted()) {
            sendBroadcast(Intent("com.lantavel.ACTION_HIDE_KEYBOARD_GUIDE"))
            sendBroadcast(Intent("com.lantavel.ACTION_HIDE_KEYBOARD_SERVICE_GUIDE"))
        }
        super.onFinishInputView(finishingInput)
    }

    /**
     * 切换键盘视图
     */
    fun switchKeyboard(switchKeyboardType: String, source: String? = null) {
        // For example, "switch_topics" sets pasteReplyMode to false and calls applyMode(false);
        // setInputView runs only if the settings or VIP panel was showing.
        when (switchKeyboardType) {
            "switch_paste_reply", "switch_topics" -> {
                pasteReplyMode = switchKeyboardType == "switch_paste_reply"
                specialKeyboardViewManager?.applyMode(pasteReplyMode)
                if (currentKeyboardView != "keyboard_view_special") {
                    currentKeyboardView = "keyboard_view_special"
                    setInputView(pasteReplyView)
                }
            }
            "switch_keyboard" -> {
            }
            "switch_personal_setting" -> {
                // If settingView is null, neither the tracker nor the input view changes.
                settingView?.let { view ->
                    currentKeyboardView = "keyboard_view_setting"
                    setInputView(view)
                    settingManager?.setupClickListeners()
                }
            }
            "switch_vip_nominate" -> {
                vipView?.let { view ->
                    currentKeyboardView = "keyboard_view_to_vip"
                    // The source goes to the manager before the view is shown, and it is also sent
                    // with the exposure event.
                    vipManager?.setSource(source)
                    setInputView(view)
                    val viewName = if (ActivityManager.hasActivities()) "应用内" else "应用外"
                    EventTracker.track("AI人设键盘页面", "订阅会员", "曝光", source, null, viewName)
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering pairs with the registration made in onCreate.
        unregisterReceiver(inputBroadcastReceiver)
        ImeStatusHolder.getLiveData().postValue(Pair(this, false))
        super.onDestroy()
    }

    /**
     * 刷新键盘，按当前模式重新切换视图
     */
    fun refreshKeyboard() {
        switchKeyboard(if (pasteReplyMode) "switch_paste_reply" else "switch_topics")
    }

    /**
     * 重置特殊键盘视图
     */
    fun releaseSpecialView() {
        // Delegates to the manager so the special view's indexes return to their start.
        specialKeyboardViewManager?.resetIndexes()
    }
}
