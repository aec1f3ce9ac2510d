/*
 * Runs a keyboard panel that shows one of two views: a paste bar with a paged grid of the personal
 * entries from KeyboardDataStore (used for reply and polish), or a row of topic category tabs
 * whose items are paged into a second ViewPager. GuideState and the mode passed to applyMode
 * choose which view is shown. setupView is the entry point: it zeroes the page indexes, loads both
 * data sets, binds the listeners and then calls applyMode. applyMode can be called again later,
 * and it clears the backing lists first because both loaders append. Both pagers cut their items
 * into pages of nine and share one dot row, llIndicator, so the pager built last owns the dots.
 * Taps and the repeating delete edit inputService.currentInputConnection, clipboard changes fill
 * the paste tip, tab switches go through notifyModeSwitched, and tooltip bubbles are added to the
 * container and placed by positionTips.
 */
package com.lantavel.mljp.service

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.lantavel.mljp.R
import com.lantavel.mljp.adapter.KvTopicsVpAdapter
import com.lantavel.mljp.adapter.KvVpPasteReplyAdapter
import com.lantavel.mljp.bean.KeyboardInfoBean
import com.lantavel.mljp.http.bean.response.KeyboardCategoryInfoItem
import com.lantavel.mljp.common.ActivityManager
import com.lantavel.mljp.databinding.KeyboardViewPasteReplyBinding
import com.lantavel.mljp.extend.getClipboardText
import com.lantavel.mljp.http.bean.response.KeyboardCategoryItem
import com.lantavel.mljp.utils.InputUtil
import com.lantavel.mljp.widgets.AutoLinearLayout
import unnamed.EventTracker
import unnamed.DpConverter
import unnamed.GuideState
import unnamed.KeyboardDataStore
import unnamed.SwitchPanel
import unnamed.ToastUtil
import unnamed.ToolsInit

/**
 * 功能：管理特殊键盘视图的加载、状态更新和交互逻辑。
 */
class SpecialKeyboardViewManager(
    inputService: InputService,
    private val keyboardView: View
) : SwitchPanel(inputService, keyboardView), View.OnClickListener {

    /**
     * Page shown in the reply pager. onPageSelected writes it, applyMode restores it after a
     * reload and resetIndexes sets it back to 0.
     */
    private var replyPageIndex: Int = 0
    private var pasteEnabled = false

    private var tipsView: View? = null

    private var replyAdapter: KvVpPasteReplyAdapter? = null
    /**
     * Selected topic tab. TopicTabFactory sets it while building the selected tab, and
     * buildTopicPages reads it to get the category name it passes to the adapter.
     */
    private var topicIndex: Int = 0

    private var pendingTipsDismiss: Runnable? = null

    /**
     * Page shown in the topics pager. The topics onPageSelected writes it and applyMode restores
     * it after reloading the topics.
     */
    private var topicsPageIndex = 0

    /**
     * Time of the delete key's ACTION_DOWN. ACTION_UP compares it with the release time to decide
     * whether the press was a tap.
     */
    var deleteDownTime: Long = 0
    /**
     * Deletes one character before the cursor per message and re-posts itself every 100 ms. The
     * loop ends when nothing is left before the cursor, or when ACTION_UP or ACTION_CANCEL removes
     * message 0.
     */
    private val deleteHandler = object : Handler(Looper.getMainLooper()) {
        // The first message comes from ACTION_DOWN, posted after the long-press timeout plus 100
        // ms. Every later message comes from the re-post below.
        override fun handleMessage(msg: Message) {
            val ic = inputService.currentInputConnection
            // 删除光标前的一个字符
            if (!TextUtils.isEmpty(ic.getTextBeforeCursor(1, 0))) {
                ic.deleteSurroundingText(1, 0)
                // 延迟 100ms 重复处理，快点的话可以把这个时间调小
                sendEmptyMessageDelayed(0, 100)
            }
        }
    }

    /**
     * Bound to keyboardView in init. Every view access goes through binding?.apply, so the methods
     * do nothing while binding is null.
     */
    private var binding: KeyboardViewPasteReplyBinding? = null
    /**
     * Last mode flag passed to applyMode. setupView passes it back to applyMode, so a rebuilt
     * panel opens in the same view.
     */
    private var replyVisible = true
    private var replyMode = true // True→回复，False→润色
    /**
     * Reply entries cut into pages of up to nine. loadReplyPages appends to it, so applyMode
     * clears it before each reload.
     */
    private val personalSettingList: MutableList<MutableList<KeyboardInfoBean>> by lazy { ArrayList() }
    /**
     * Topic categories in tab order. loadTopics appends to it, and TopicTabFactory reads the tab
     * names from it by position, so it must be filled before the tab adapter is set.
     */
    private val topicsList: MutableList<KeyboardCategoryItem> by lazy { ArrayList() }

    /**
     * Appends the stored categories and hands them to the tab row. Setting the adapter leads
     * TopicTabFactory to build the tabs, and building a tab is what rebuilds the topics pager.
     */
    private fun loadTopics() {
        topicsList.addAll(KeyboardDataStore.getCategoryList())
        val size = topicsList.size
        binding?.llTopics?.apply {
            configure(topicsList.size, 0, 2, topicsList.size, topicIndex)
            setClickEnable(true)
            setFixedHeight(46)
            // Four or fewer tabs share the row evenly. With more than four, TopicTabFactory gives
            // each tab a fixed quarter-screen width.
            setSingleRowAverage(size <= 4)
            setAdapter(TopicTabFactory(this, size, this@SpecialKeyboardViewManager))
        }
    }

    /**
     * Cuts the info list of the topic at position into pages of nine and puts them in a fresh
     * topics pager. For example, 20 items give 20 / 9 = 2 full pages (indexes 0–8 and 9–17) and a
     * last page of 2 items (18–19). Exactly nine items, or fewer, give a single page. A null info
     * list or a position with no topic gives no pages, so the pager gets an empty adapter and the
     * dot row is cleared.
     */
    private fun buildTopicPages(position: Int) {
        val pages = mutableListOf<MutableList<KeyboardCategoryInfoItem>>()
        topicsList.forEachIndexed { index, item ->
            if (index == position) {
                val originList = item.info
                if (originList != null) {
                    if (originList.size > 9) {
                        // 整除的个数
                        val i = originList.size / 9
                        // 剩余的个数
                        val remainder = originList.size % 9
                        // 截取的起始位置
                        var startIndex = 0
                        // 截取的结束位置
                        var endIndex = 0
                        // 整除的页数
                        for (page in 1..i) {
                            val pageList = mutableListOf<KeyboardCategoryInfoItem>()
                            endIndex = page * 9
                            for (position in startIndex until endIndex) {
                                pageList.add(originList[position])
                            }
                            startIndex += 9
                            pages.add(pageList)
                        }
                        if (remainder > 0) {
                            val pageListRe = mutableListOf<KeyboardCategoryInfoItem>()
                            endIndex = startIndex + remainder
                            for (positionRe in startIndex until endIndex) {
                                pageListRe.add(originList[positionRe])
                            }
                            pages.add(pageListRe)
                        }
                    } else if (originList.size <= 9) {
                        pages.add(originList.toMutableList())
                    }
                }

            }
        }

        // Resets the shared dot row for this pager. Zero or one page leaves the row empty.
        buildIndicator(pages.size)
        binding?.apply {
            // 添加主题
            val topics = if (topicsList.isEmpty() || topicIndex >= topicsList.size) {
                ""
            } else {
                (topicsList[topicIndex].category) ?: ""
            }
            // The category name comes from topicIndex, not from position. It is an empty string
            // when the list is empty or the index is out of range.
            vpTopics.setAdapter(
                KvTopicsVpAdapter(
                    category = topics,
                    topicsList = pages,
                    inputService = inputService,
                    toastView = tvToast
                )
            )
            vpTopics.currentItem = 0
            // Keeps every page alive, so swiping back does not rebuild the grids. ViewPager raises
            // a value below 1, as with zero pages, to its default of 1.
            vpTopics.offscreenPageLimit = pages.size

            // Each rebuild replaces the listener of the previous one.
            vpTopics.clearOnPageChangeListeners()
            vpTopics.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Records the page so applyMode can return to it, moves the selected dot and logs
                // the swipe.
                override fun onPageSelected(position: Int) {
                    topicsPageIndex = position
                    updateIndicator(position, pages.size)
                    EventTracker.track(
                        currentPage = "AI人设键盘页面",
                        eventName = "AI人设键盘页面",
                        eventAction = "滑动",
                        eventCategory = "帮开场"
                    )
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
    }

    /**
     * Reshapes the existing dots so the one at position is 40 dp wide and uses the selected
     * background, while the others are 19 dp wide. All dots are 3 dp high. It returns early for
     * one page or fewer, since buildIndicator adds no dots in that case.
     */
    private fun updateIndicator(position: Int, size: Int) {
        if (size <= 1) {
            return
        }
        try {
            binding?.apply {
                for (i in 0 until size) {
                    // If the row holds fewer children than size, for example after the other pager
                    // rebuilt it, the cast throws. The catch below then only prints the trace, so
                    // the dots keep their old shapes.
                    val indicator = llIndicator.getChildAt(i) as ImageView
                    val w =
                        if (i == position) DpConverter.dpToPx(40) else DpConverter.dpToPx(19)
                    val h = DpConverter.dpToPx(3)
                    val params = indicator.layoutParams
                    params.width = w
                    params.height = h
                    val drawableRes =
                        if (i == position) R.drawable.bg_indicator_selected else R.drawable.bg_indicator_unselected
                    indicator.layoutParams = params
                    indicator.setBackgroundResource(drawableRes)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * context must be set before bindViews and the loaders run, because buildIndicator,
     * loadReplyPages and bindListeners read it.
     */
    init {
        context = inputService.applicationContext
        binding = DataBindingUtil.bind(keyboardView)
        bindViews()
    }

    /**
     * Rebuilds the dot row from nothing. The first dot is drawn selected (40 dp wide) and the rest
     * unselected (19 dp wide), each with a 6 dp end margin. The return inside apply leaves the
     * whole method, because apply is inline.
     */
    private fun buildIndicator(size: Int) {
        binding?.apply {
            llIndicator.removeAllViews()
            if (size <= 1) {
                return
            }
            for (i in 0 until size) {
                val indicator = ImageView(context)
                val drawableRes =
                    if (i == 0) R.drawable.bg_indicator_selected else R.drawable.bg_indicator_unselected
                indicator.setBackgroundResource(drawableRes)
                val w = if (i == 0) DpConverter.dpToPx(40) else DpConverter.dpToPx(19)
                val h = DpConverter.dpToPx(3)
                val params = LinearLayout.LayoutParams(w, h)
                params.marginEnd = DpConverter.dpToPx(6)
                indicator.layoutParams = params
                llIndicator.addView(indicator)
            }
        }
    }

    /**
     * Fills the paste tip from the clipboard, then cuts the personal entries into pages of nine
     * and installs a new reply adapter and a page listener. The adapter receives
     * personalSettingList itself, together with the paste tip and toast views.
     */
    private fun loadReplyPages() {
        // 设置粘贴板文本
        val originalText = context?.getClipboardText()
        // A non-empty clipboard replaces the prompt text right away, so the user sees what would
        // be sent.
        if (!originalText.isNullOrEmpty()) {
            setPasteText(originalText)
        }
        val originList: MutableList<KeyboardInfoBean> = KeyboardDataStore.getPersonalList().toMutableList()
        // With no entries it returns before the dot row and the adapter are touched, so the pager
        // keeps whatever adapter it already had.
        if (originList.size <= 0) {
            return
        }
        // With 23 entries, for example: 23 / 9 = 2 full pages (0–8 and 9–17), and the remainder of
        // 5 makes a third page (18–22).
        if (originList.size > 9) {
            // 整除的个数
            val i = originList.size / 9
            // 剩余的个数
            val remainder = originList.size % 9
            // 截取的起始位置
            var startIndex = 0
            // 截取的结束位置
            var endIndex = 0
            // 整除的页数
            for (page in 1..i) {
                val pageList = mutableListOf<KeyboardInfoBean>()
                endIndex = page * 9
                for (position in startIndex until endIndex) {
                    pageList.add(originList[position])
                }
                startIndex += 9
                personalSettingList.add(pageList)
            }
            if (remainder > 0) {
                val pageListRe = mutableListOf<KeyboardInfoBean>()
                endIndex = startIndex + remainder
                for (positionRe in startIndex until endIndex) {
                    pageListRe.add(originList[positionRe])
                }
                personalSettingList.add(pageListRe)
            }
        } else if (originList.size == 9) {
            val pageList = mutableListOf<KeyboardInfoBean>()
            personalSettingList.add(originList)
            personalSettingList.add(pageList)
        } else if (originList.size < 9) {
            personalSettingList.add(originList)
        }
       buildIndicator(personalSettingList.size)
        binding?.apply {
            replyAdapter = KvVpPasteReplyAdapter(
                pages = personalSettingList,
                inputService = inputService,
                pasteText = tvPasteTip,
                toastView = tvToast
            )
            vpReply.setAdapter(replyAdapter)
            vpReply.currentItem = 0
            // Keeps every reply page alive, so the index restored by applyMode lands on a page
            // that is already built.
            vpReply.offscreenPageLimit = personalSettingList.size
            // Each reload replaces the listener of the previous one.
            vpReply.clearOnPageChangeListeners()
            vpReply.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Logs the swipe under the current mode field: reply when replyMode is true,
                // polish otherwise.
                override fun onPageSelected(position: Int) {
                    replyPageIndex = position
                    updateIndicator(position, personalSettingList.size)
                    val eventAction = if (replyMode) "帮回复" else "帮润色"
                    EventTracker.track(
                        currentPage = "AI人设键盘页面",
                        eventName = "AI人设键盘页面",
                        eventAction = "滑动",
                        eventCategory = eventAction
                    )
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * Connects the paste, clear, send and delete controls, the three mode tabs in candidatesView
     * and a clipboard listener. setupView calls it after both loaders have run.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        binding?.apply {
            rlPaste.setOnClickListener(this@SpecialKeyboardViewManager)
            ivClear.setOnClickListener(this@SpecialKeyboardViewManager)
            ivSend.setOnClickListener(this@SpecialKeyboardViewManager)
            // Handles the delete key through raw touch events instead of a click listener, so a
            // tap and a long press can be told apart by timing.
            ivDelete.setOnTouchListener { _: View?, event: MotionEvent ->
                // 删除按钮长按事件处理
                // 系统默认的长按时间
                val longTime = ViewConfiguration.getLongPressTimeout()

                // 当前的输入连接服务
                val ic = inputService.currentInputConnection
                when (event.action) {
                    // 按下按钮就开始计时
                    MotionEvent.ACTION_DOWN -> {
                        // The start time is stored before the repeat is scheduled, so ACTION_UP
                        // always has a value to compare against.
                        deleteDownTime = System.currentTimeMillis()
                        // The first repeat comes 100 ms after the long-press timeout. If the
                        // timeout is 500 ms, the loop starts at 600 ms. A release at 300 ms counts
                        // as a tap, and a release at 900 ms has already had characters deleted
                        // since 600 ms.
                        deleteHandler.sendEmptyMessageDelayed(0, (longTime + 100).toLong())
                        // 删除按钮按下的图标有所区别
                        ivDelete.setImageResource(R.mipmap.icon_keyboard_delete_pre)
                    }

                    // A cancelled gesture stops the repeat loop too, without the tap's delete.
                    MotionEvent.ACTION_CANCEL -> {
                        deleteHandler.removeMessages(0)
                        ivDelete.setImageResource(R.mipmap.icon_keyboard_delete_nor)
                    }

                    MotionEvent.ACTION_UP -> {
                        val deleteUpTime = System.currentTimeMillis()
                        // Cancels any pending repeat before deciding anything, so the loop stops
                        // on every release.
                        deleteHandler.removeMessages(0)
                        ivDelete.setImageResource(R.mipmap.icon_keyboard_delete_nor)
                        // 通过时间差判断是要长按操作还是单击操作
                        if (deleteUpTime - deleteDownTime <= longTime) {
                            // Only a press no longer than the long-press timeout does a single
                            // delete; a longer press relies on the repeat loop.
                            InputUtil.deleteSelectionOrPrevious(ic)
                            EventTracker.track(
                                currentPage = "AI人设键盘页面",
                                eventName = "删除输入内容",
                                eventAction = "点击",
                            )
                        }
                    }
                }
                // Consuming every event keeps the view's own click and long-click handling from
                // running for this key.
                true
            }
            // 回复润色切换
            val res = inputService.resources
            // Switches to reply mode. replyMode is set before notifyModeSwitched runs, because
            // that method passes the field on to the adapter.
            candidatesView.tvReply.setOnClickListener {
                replyMode = true
                notifyModeSwitched()
                // The tip text changes only while it still shows the polish prompt, so text that
                // was already pasted stays in place.
                if (tvPasteTip.text == "粘贴你想说的话帮你润色") {
                    tvPasteTip.text = "粘贴TA的话帮你回"
                }
                candidatesView.tvReply.setTypeface(Typeface.DEFAULT_BOLD)
                candidatesView.tvPolish.typeface = Typeface.DEFAULT
                candidatesView.tvSwitchTopics.typeface = Typeface.DEFAULT
                candidatesView.tvPolish.setBackgroundColor(res.getColor(R.color.transparent))
                candidatesView.tvSwitchTopics.setBackgroundColor(res.getColor(R.color.transparent))
                candidatesView.tvReply.setBackgroundColor(res.getColor(R.color.keyboard_polish_color))
                // The tracking extra tells whether any of the app's own activities are open,
                // through ActivityManager.hasActivities.
                val viewName = if (ActivityManager.hasActivities()) "应用内" else "应用外"
                EventTracker.track(
                    currentPage = "AI人设键盘页面",
                    eventName = "AI人设键盘页面",
                    eventAction = "曝光",
                    eventCategory = "帮回复",
                    extra = viewName
                )
            }
            // Mirror of the reply tab for polish mode: it sets the mode field, swaps only the
            // reply prompt, and bolds and highlights this tab.
            candidatesView.tvPolish.setOnClickListener {
                replyMode = false
                notifyModeSwitched()
                if (tvPasteTip.text == "粘贴TA的话帮你回") {
                    tvPasteTip.text = "粘贴你想说的话帮你润色"
                }
                candidatesView.tvPolish.typeface = Typeface.DEFAULT_BOLD
                candidatesView.tvReply.typeface = Typeface.DEFAULT
                candidatesView.tvSwitchTopics.typeface = Typeface.DEFAULT
                candidatesView.tvReply.setBackgroundColor(res.getColor(R.color.transparent))
                candidatesView.tvSwitchTopics.setBackgroundColor(res.getColor(R.color.transparent))
                candidatesView.tvPolish.setBackgroundColor(res.getColor(R.color.keyboard_polish_color))
                val viewName = if (ActivityManager.hasActivities()) "应用内" else "应用外"
                EventTracker.track(
                    currentPage = "AI人设键盘页面",
                    eventName = "AI人设键盘页面",
                    eventAction = "曝光",
                    eventCategory = "帮润色",
                    extra = viewName
                )
            }
            // This tab also sets polish mode, and notifyModeSwitched first switches to
            // "switch_paste_reply". The later switchKeyboard call then moves on to
            // "switch_topics".
            candidatesView.tvSwitchTopics.setOnClickListener {
                replyMode = false
                notifyModeSwitched()
                if (tvPasteTip.text == "粘贴TA的话帮你回") {
                    tvPasteTip.text = "粘贴你想说的话帮你润色"
                }
                inputService.switchKeyboard("switch_topics")
                candidatesView.tvSwitchTopics.typeface = Typeface.DEFAULT_BOLD
                candidatesView.tvReply.typeface = Typeface.DEFAULT
                candidatesView.tvPolish.typeface = Typeface.DEFAULT
                candidatesView.tvReply.setBackgroundColor(res.getColor(R.color.transparent))
                candidatesView.tvPolish.setBackgroundColor(res.getColor(R.color.transparent))
                candidatesView.tvSwitchTopics.setBackgroundColor(res.getColor(R.color.keyboard_polish_color))
                val viewName = if (ActivityManager.hasActivities()) "应用内" else "应用外"
                EventTracker.track(
                    currentPage = "AI人设键盘页面",
                    eventName = "AI人设键盘页面",
                    eventAction = "曝光",
                    eventCategory = "帮开场",
                    extra = viewName
                )
                // This listener replaces SwitchPanel's, so the topics tip it would show is shown here.
                if (!ToolsInit.getBoolean("key_keyboard_topics_tips_showed", false)) {
                    showTips(R.id.tv_switch_topics, inputService.layoutInflater.inflate(R.layout.layout_balloon_tooltips, null))
                }
            }
        }
        // The clipboard manager comes from context, which init sets before setupView can reach
        // this point.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager
        // Uses only the first clip item, and ignores a missing clip, a clip with no items and
        // empty text. Each call of bindListeners registers one more listener on the same manager.
        clipboard.addPrimaryClipChangedListener {
            val clip = clipboard.primaryClip
            if (clip == null) {
                return@addPrimaryClipChangedListener
            }
            if (clip.itemCount <= 0) {
                return@addPrimaryClipChangedListener
            }
            val content = clip.getItemAt(0).text
            if (!content.isNullOrEmpty()) {
                setPasteText(content.toString())
            }
        }
    }

    /**
     * Shows a balloon tip inside clKeyboardContainer. The topics tip (for tv_switch_topics) sits
     * on the left and closes after 3 s. Any other viewId gets the input-method tip on the right,
     * handled by scheduleTipsDismiss. Each branch saves its own "shown" flag in ToolsInit, and
     * tapping the bubble removes it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun showTips(viewId: Int, tipsView: View) {
        val clKeyboard = binding?.clKeyboardContainer ?: return
        val tipsTv = tipsView.findViewById<TextView>(R.id.tv_tips)
        val arrowIv = tipsView.findViewById<ImageView>(R.id.iv_arrow_right)

        // Removing the view first keeps it from being added to the same parent twice. Re-adding it
        // also makes it the last child, so it is drawn above the keyboard.
        if (clKeyboard.indexOfChild(tipsView) != -1) {
            clKeyboard.removeView(tipsView)
        }
        clKeyboard.addView(tipsView)
        tipsView.visibility = View.VISIBLE
        arrowIv.visibility = View.VISIBLE

        when (viewId) {
            R.id.tv_switch_topics -> {
                ToolsInit.put("key_keyboard_topics_tips_showed", true)
                tipsTv.text = inputService.getString(R.string.str_kbd_switch_topic_tip)
                positionTips(true, tipsView, arrowIv)
                // The 3 s removal is posted on topicsView. If topicsView is null nothing is
                // posted, and the tip stays until it is tapped.
                topicsView?.postDelayed({
                    tipsView.visibility = View.GONE
                    tipsView.clearAnimation()
                    clKeyboard.removeView(tipsView)
                }, 3000)
            }

            else -> {
                ToolsInit.put("key_switch_ims_tips_showed", true)
                tipsTv.text = inputService.getString(R.string.str_kbd_switch_ims_tip)
                positionTips(false, tipsView, arrowIv)
                // This branch places the tip on the right and hands its closing to
                // scheduleTipsDismiss.
                scheduleTipsDismiss(tipsView)
            }
        }
        // A tap removes the bubble only while it is still in the container, so a tap after the
        // timed removal does nothing.
        tipsView.setOnClickListener {
            if (clKeyboard.indexOfChild(tipsView) != -1) {
                clKeyboard.removeView(tipsView)
            }
        }
    }

    /**
     * Chooses the visible view and reloads its data. Once the guide is finished the topics view is
     * always shown and the argument is only stored. Otherwise true shows the reply pager and paste
     * bar, and false shows the topics. The argument shadows the replyMode field.
     */
    @SuppressLint("SetTextI18n")
    fun applyMode(replyMode: Boolean) {
        binding?.apply {
            // The stored intimacy value is shown as a percentage, so 72 is shown as "72%".
            val intimacy = SPUtils.getInstance().getInt("intimacy")
            candidatesView.tvToIntimacy.text = intimacy.toString() + "%"
            this@SpecialKeyboardViewManager.replyVisible = replyMode
            // The dot row is emptied first; the loader of the chosen view then rebuilds it for its
            // own pager.
            llIndicator.removeAllViews()
            if (GuideState.isGuideFinished()) {
                candidatesView.llNatureChannel.visibility = View.VISIBLE
                scrollView.visibility = View.VISIBLE
                vpTopics.visibility = View.VISIBLE
                candidatesView.llHelpReply.visibility = View.GONE
                candidatesView.ivSwitchSetting.visibility = View.GONE
                vpReply.visibility = View.GONE
                rlPaste.visibility = View.GONE
                // The list is cleared because loadTopics appends to it.
                topicsList.clear()
                loadTopics()
            } else {
                if (replyMode) {
                    vpReply.visibility = View.VISIBLE
                    rlPaste.visibility = View.VISIBLE
                    scrollView.visibility = View.GONE
                    vpTopics.visibility = View.GONE
                    // The list is cleared because loadReplyPages appends to it; without this, the
                    // old pages would stay in front of the new ones.
                    personalSettingList.clear()
                    loadReplyPages()
                    // Uses the replyMode field (reply or polish), not the argument, so the adapter
                    // gets the current tab's mode.
                    replyAdapter?.setSpeechMode(this@SpecialKeyboardViewManager.replyMode)
                    // Returns to the page recorded by the reply onPageSelected.
                    vpReply.setCurrentItem(replyPageIndex)
                } else {
                    vpReply.visibility = View.GONE
                    rlPaste.visibility = View.GONE
                    scrollView.visibility = View.VISIBLE
                    vpTopics.visibility = View.VISIBLE
                    topicsList.clear()
                    loadTopics()
                    vpTopics.setCurrentItem(topicsPageIndex)
                }
            }
        }
    }

    /**
     * Builds the panel: it sets the first visibilities from GuideState, zeroes the page indexes,
     * loads both data sets, binds the listeners and then calls applyMode with the last shown mode.
     */
    fun setupView() {
        binding?.apply {
            tvPasteTip.ellipsize = TextUtils.TruncateAt.END
            val isFirstInstall = !GuideState.isGuideFinished()
            if (isFirstInstall) {
                candidatesView.llHelpReply.visibility = View.VISIBLE
            } else {
                candidatesView.llHelpReply.visibility = View.GONE
            }
            candidatesView.ivSwitchSetting.visibility =
                if (!GuideState.isGuideFinished()) View.VISIBLE else View.GONE
            candidatesView.llNatureChannel.visibility =
                if (GuideState.isGuideFinished()) View.VISIBLE else View.GONE
            vpReply.visibility = if (!GuideState.isGuideFinished()) View.VISIBLE else View.GONE
            rlPaste.visibility =
                if (!GuideState.isGuideFinished()) View.VISIBLE else View.GONE
            scrollView.visibility =
                if (GuideState.isGuideFinished()) View.VISIBLE else View.GONE
            vpTopics.visibility =
                if (!GuideState.isGuideFinished()) View.GONE else View.VISIBLE
            // The indexes are zeroed before loading, so the applyMode call below opens both pagers
            // on their first page.
            resetIndexes()
            loadReplyPages()
            loadTopics()
            bindListeners()
            applyMode(replyMode = replyVisible)
        }
    }

    /**
     * Places a tip bubble. The topics tip hangs 40 dp from the left edge, with its arrow under
     * topicsView and its top padding below topicsView's bottom edge. Any other tip is fixed to the
     * right edge, with its arrow 30 dp from that edge.
     */
    private fun positionTips(
        isTopicsTip: Boolean,
        tipsView: View,
        arrowIv: ImageView
    ) {
        val cslp = tipsView.layoutParams as ConstraintLayout.LayoutParams
        val flTips = tipsView.findViewById<FrameLayout>(R.id.fl_tips)
        val rlp = (flTips.layoutParams as RelativeLayout.LayoutParams)
        val rlpArrow = (arrowIv.layoutParams as RelativeLayout.LayoutParams)
        if (isTopicsTip) {
            // The tip hangs off the parent's left edge.
            cslp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            cslp.rightToRight = ConstraintLayout.LayoutParams.UNSET
            cslp.leftMargin = DpConverter.dpToPx(40)
            rlp.rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            rlp.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
            val offsetViewBounds = Rect()
            topicsView?.getGlobalVisibleRect(offsetViewBounds)
            rlpArrow.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
            // The 40 dp margin is taken back out, so the arrow lands 6 dp right of topicsView's
            // left edge on screen. For example, at 2 px per dp with topicsView at x = 100, the
            // margin is 80 and the arrow start is 100 + 12 − 80 = 32, which puts it at screen x
            // 112.
            rlpArrow.marginStart = offsetViewBounds.left + DpConverter.dpToPx(6) - DpConverter.dpToPx(40)
            // The top padding pushes the bubble 6 dp below topicsView's bottom edge on screen.
            tipsView.setPadding(
                0,
                offsetViewBounds.bottom + DpConverter.dpToPx(6),
                0,
                0
            )
        } else {
            // For the right-side tip the arrow and padding are fixed sizes, and no view's position
            // is read.
            cslp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            rlp.rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
            rlp.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rlpArrow.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rlpArrow.marginEnd = DpConverter.dpToPx(30)
            tipsView.setPadding(
                0,
                DpConverter.dpToPx(6),
                DpConverter.dpToPx(28),
                0
            )
        }
        // The changed params are set back on their views so the new rules and margins take effect.
        flTips.layoutParams = rlp
        tipsView.layoutParams = cslp
        arrowIv.layoutParams = rlpArrow
    }

    /**
     * Zeroes the remembered reply page, topic tab and topics page. setupView calls it before
     * loading.
     */
    fun resetIndexes() {
        replyPageIndex = 0
        topicIndex = 0
        topicsPageIndex = 0
    }

    /**
     * Builds each topic tab view for the AutoLinearLayout. Building the selected tab also updates
     * the manager's topicIndex, and every build refreshes the topics pager.
     */
    private class TopicTabFactory(
        private val layout: AutoLinearLayout,
        private val size: Int,
        private val manager: SpecialKeyboardViewManager
    ) : AutoLinearLayout.ItemAdapter {
        override fun getItemView(
            currentPosition: Int,
            selectedPosition: Int
        ): View {
            val v = LayoutInflater.from(layout.context)
                .inflate(R.layout.tab_custom_view, null)
            if (size > 4) {
                // With more than four tabs, each one is a quarter of the screen width minus 8 dp.
                // For example, 1080 px at 3 px per dp gives (1080 − 24) / 4 = 264 px.
                val width = (DpConverter.screenWidth() - DpConverter.dpToPx(4) * 2) / 4
                v.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
            }
            val tvName = v.findViewById<TextView>(R.id.tv_name)
            val indicator = v.findViewById<ImageView>(R.id.iv_indicator)
            tvName.text = manager.topicsList[currentPosition].category
            tvName.textSize = 15f
            if (currentPosition == selectedPosition) {
                // Building the selected tab is what keeps topicIndex in step with the tab row.
                manager.topicIndex = selectedPosition
                tvName.setTextColor(layout.resources.getColor(R.color.black))
                tvName.setTypeface(Typeface.DEFAULT_BOLD)
                indicator.visibility = View.VISIBLE
                // This is logged every time the selected tab's view is built.
                EventTracker.track(
                    currentPage = "AI人设键盘页面",
                    eventName = "帮开场-分类切换",
                    eventAction = "点击"
                )
            } else {
                tvName.setTextColor(layout.resources.getColor(R.color.tv_keyboard_topic_unselected_color))
                tvName.setTypeface(Typeface.DEFAULT)
                indicator.visibility = View.INVISIBLE
            }
            // Every tab build rebuilds the pager for the selected position, whether or not this
            // tab is the selected one.
            manager.buildTopicPages(selectedPosition)
            return v
        }
    }

    /**
     * Handles the send, clear and paste buttons. The input connection is read once, at the time of
     * the tap.
     */
    override fun onClick(v: View?) {
        val ic = inputService.currentInputConnection
        when (v?.id) {
            R.id.iv_send -> {
                // Sending happens only when the field has at least one character on either side of
                // the cursor.
                if (ic != null && (!TextUtils.isEmpty(ic.getTextBeforeCursor(1, 0)) || !TextUtils.isEmpty(
                        ic.getTextAfterCursor(1, 0)
                    ))
                )  {
                    val extractCachedText = InputUtil.getExtractedText(ic)
                    // Both tracking events depend on the extracted text being non-null. The send
                    // action below runs either way.
                    extractCachedText?.let {
                        EventTracker.track("体验键盘页面", "信息发送", "自动上报")
                        EventTracker.track(
                            currentPage = "AI人设键盘页面",
                            eventName = "发送输入内容",
                            eventAction = "点击"
                        )
                    }
                    // 回车键 发送
                    ic.performEditorAction(EditorInfo.IME_ACTION_SEND)
                }
            }

            // Runs only when there is text on either side of the cursor. The delete then asks for
            // Int.MAX_VALUE characters on both sides, so everything around the cursor is removed.
            R.id.iv_clear -> {
                if (ic != null && (!TextUtils.isEmpty(ic.getTextBeforeCursor(1, 0)) || !TextUtils.isEmpty(
                        ic.getTextAfterCursor(1, 0)
                    ))
                ) {
                    // 删除光标前后的全部内容
                    ic.deleteSurroundingText(Int.MAX_VALUE, Int.MAX_VALUE)
                    // Logged only when there was text to clear.
                    EventTracker.track(
                        currentPage = "AI人设键盘页面",
                        eventName = "清除输入内容",
                        eventAction = "点击"
                    )
                }
            }

            // Pastes the clipboard into the tip. The checks below decide, by mode and by the tip's
            // current text, whether the tap does anything.
            R.id.rl_paste -> {
                val text: String? = context?.getClipboardText()
                val tvPasteText = binding?.tvPasteTip?.text?.toString()
                // This reads as (reply and tip not showing the reply prompt) or (polish and tip
                // showing the polish prompt and clipboard empty). So in reply mode, a tip that
                // already holds pasted text ignores the tap. In polish mode, the prompt with an
                // empty clipboard ignores it too.
                if (replyMode && tvPasteText != "粘贴TA的话帮你回"
                    || !replyMode && (tvPasteText == "粘贴你想说的话帮你润色")
                    && (text.isNullOrEmpty())) {
                    return
                }
                // Reached in reply mode with the prompt still showing, or in polish mode with
                // pasted text showing. An empty clipboard then gives a mode-specific toast instead
                // of pasting.
                if (text.isNullOrEmpty()) {
                    ToastUtil.show(if (replyMode) "先复制TA说的话" else "先复制你想说的话")
                } else {
                    setPasteText(text)
                }
                EventTracker.track(
                    currentPage = "AI人设键盘页面",
                    eventName = "点击粘贴",
                    eventAction = "点击"
                )
            }

        }
    }

    /**
     * Shows the pasted text in place of the prompt and hides the paste icon. The mode tabs later
     * recognise the prompt only by its exact text.
     */
    private fun setPasteText(text: String) {
        binding?.apply {
            tvPasteTip.text = text
            ivPaste.visibility = View.GONE
        }
    }

    /**
     * Releases the special view, switches to the paste-reply keyboard and passes the current
     * replyMode to the reply adapter. Callers set replyMode first.
     */
    private fun notifyModeSwitched() {
        inputService.releaseSpecialView()
        inputService.switchKeyboard("switch_paste_reply")
        // 通知 adapter 切换模式
        replyAdapter?.setSpeechMode(replyMode)
    }

    /**
     * Builds the closing step for the input-method tip and stores it in pendingTipsDismiss. When
     * it runs, it hides and removes the bubble and then calls showInputMethodPicker.
     */
    private fun scheduleTipsDismiss(tipsView: View) {
        pendingTipsDismiss = Runnable {
            tipsView.visibility = View.GONE
            tipsView.clearAnimation()
            binding?.clKeyboardContainer?.removeView(tipsView)
            showInputMethodPicker()
        }
    }
}
