/*
 * Backs a keyboard ViewPager whose pages are three-column grids of KeyboardInfoBean cells. Tapping
 * a cell sends the pasted or copied words to a reply or polish endpoint and writes the answer into
 * the current editor. instantiateItem builds each page and wires the click, which goes through
 * requestReply to postReplyRequest. Its callbacks restore the cell through setLoadingState on the
 * UI thread. The loading flag is shared by every page, so one request in flight blocks taps on all
 * pages until its answer or failure clears it. setSpeechMode picks the endpoint, placeholder text
 * and insertion rule.
 */
package com.lantavel.mljp.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lantavel.mljp.R
import com.lantavel.mljp.bean.KeyboardInfoBean
import com.lantavel.mljp.common.ActivityManager
import com.lantavel.mljp.extend.getClipboardText
import com.lantavel.mljp.http.RetrofitHelper
import com.lantavel.mljp.http.bean.HttpResult
import com.lantavel.mljp.http.bean.request.ReplyRequest
import com.lantavel.mljp.http.bean.request.RequestData
import com.lantavel.mljp.http.bean.response.ReplyResponse
import com.lantavel.mljp.service.InputService
import com.lantavel.mljp.utils.InputUtil
import com.lantavel.mljp.utils.isThrottled
import com.lantavel.mljp.widgets.SpaceItemDecoration
import unnamed.DpConverter
import unnamed.ErrorConsumer
import unnamed.EventTracker
import unnamed.HttpCallback
import unnamed.ImageLoader
import unnamed.VipStatus

class KvVpPasteReplyAdapter(
    private val pages: MutableList<MutableList<KeyboardInfoBean>>,
    private val inputService: InputService,
    private val pasteText: TextView?,
    private val toastView:TextView?
) : PagerAdapter(){
    /**
     * Set from the input service's application context each time a page is built, and null until
     * the first page exists; ImageLoader receives it as is.
     */
    private var context: Context?=null
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
    override fun getCount(): Int {
        return pages.size
    }
    /**
     * Shared by all pages: set in requestReply and cleared by either callback, and any tap made
     * while it is true is dropped.
     */
    private var loading=false
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
    /**
     * Read when a cell is clicked; a request keeps the mode it was sent with, so its reply is
     * inserted by that mode's rule.
     */
    private var speechMode = true

    /**
     * Builds one RecyclerView per page from pages[pos] and adds it to the container; the returned
     * view is the object that isViewFromObject compares and destroyItem removes.
     */
    override fun instantiateItem(container: ViewGroup, pos: Int): Any {
        context = inputService.application.applicationContext
        val rv = LayoutInflater.from(context).inflate(R.layout.item_vp_recyclerview, container, false) as RecyclerView
        var pageData = pages[pos]
        val pgAdapter = KvKeyBoardInfoAdapter(pageData)
        // Kept per page, apart from loading: false only while the copy-first toast is showing, and
        // set back by that toast's callback.
        var isClick=true
        rv.layoutManager = GridLayoutManager(rv.context, 3, GridLayoutManager.VERTICAL, false)
        rv.addItemDecoration(SpaceItemDecoration(DpConverter.dpToPx(8), 3, DpConverter.dpToPx(6)))
        rv.adapter =pgAdapter
        // This lambda's pos shadows the page index and is the cell's position inside pageData.
        pgAdapter.setOnItemClickListener {adapter, v, pos ->
            // 检查是否正在加载中，如果是则直接返回，不执行后续逻辑
            if (loading) {
                return@setOnItemClickListener
            }
            if (!isClick){
                return@setOnItemClickListener
            }
                // 防抖判断：命中则忽略此次点击
            if (isThrottled(v.id)) {
                return@setOnItemClickListener 
            }
            val item = pageData[pos]
            val clipboardText = rv.context?.getClipboardText()
            var pasteTextStr = pasteText?.text?.toString()
            // 粘贴框为空或仍是当前模式的提示语
            val isPlaceholder = TextUtils.isEmpty(pasteTextStr) ||
                    (speechMode && pasteTextStr == "粘贴TA的话帮你回") ||
                    (!speechMode && pasteTextStr == "粘贴你想说的话帮你润色")
            // Example: in speech mode the box still shows its reply placeholder and the clipboard
            // is empty, so the mode's copy-first toast shows and no request is sent.
            if (clipboardText.isNullOrEmpty()&&isPlaceholder){
                isClick=false
                InputUtil.showToast(toastView,if(speechMode)"先复制TA说的话" else "先复制你想说的话"){
                    isClick=true
                }
                return@setOnItemClickListener
            }
            // Real text in the box wins over the clipboard. Otherwise the clipboard text, which is
            // non-empty here after the check above, is copied into the box and sent.
            val userWords = if (!isPlaceholder) {
                pasteTextStr
            } else {
                pasteText?.text=clipboardText
                clipboardText

            }
            requestReply(userWords, item, v)
        }
        //添加
        container.addView(rv)
        return rv
    }

    private fun requestReply(
        userWords: String?,
        item: KeyboardInfoBean,
        v: View
    ) {
        // These views belong to the tapped cell and are handed through to the callbacks, so the
        // same cell is restored when the request ends.
        val tvKeyName: TextView = v.findViewById(R.id.tv_key_name)
        val ivEmoji = v.findViewById<ImageView>(R.id.iv_emoji)
        val ivLoading = v.findViewById<ImageView>(R.id.iv_loading)

        ImageLoader.loadResImage(context, R.mipmap.ic_keyboard_reply_loading, ivLoading)

        val id = item.id
        // Set before the request; its answer or its failure clears it.
        loading=true
        setLoadingState(false, tvKeyName, ivEmoji, ivLoading)
        // Read from the default SPUtils store and sent as the request's close field.
        val userIntimacy = SPUtils.getInstance().getInt("intimacy")
        // A null userWords is sent as an empty string.
        postReplyRequest(userIntimacy, id, userWords ?: "", tvKeyName, ivEmoji, ivLoading)
    }

    private fun postReplyRequest(
        userIntimacy: Int,
        id:Int,
        userWords: String,
        tvKeyName: TextView,
        ivEmoji: ImageView,
        ivLoading: ImageView
    ) {
        val speechMode = this.speechMode
        // Speech mode posts to the speech endpoint; polish mode posts to the polish endpoint.
        var url="innovate-keyboard-service/api/persona/speech"
        if (!speechMode) {
            url="innovate-keyboard-service/api/persona/polish"
        }
        val data = ReplyRequest(close = userIntimacy, id = id, userWords = userWords)

        RetrofitHelper.postPlain(
            url,
            RequestData(data),
            object : HttpCallback<HttpResult<ReplyResponse>>() {
                override fun onSuccess(response: HttpResult<ReplyResponse>) {
                    // Cleared on the callback's thread before any UI work, so taps work again even
                    // before the cell is redrawn.
                    loading=false
                    // Code 103002 restores the cell and shows a toast. The toast's callback sets
                    // VipStatus active, enables the keyboard and switches it to
                    // switch_vip_nominate with the sent words.
                    if (response.code == 103002) {
                        ThreadUtils.runOnUiThread {
                            setLoadingState(true, tvKeyName, ivEmoji, ivLoading)
                            InputUtil.showToast(toastView,"无免费赠送次数") {
                                VipStatus.setActive(true)
                                inputService.keyboardEnabled = true
                                inputService.switchKeyboard("switch_vip_nominate",userWords ?: "")
                            }
                        }
                    } else {
                        val reply = response.data?.speech


                        if (!reply.isNullOrEmpty()) {
                            ThreadUtils.runOnUiThread {
                                loading=false
                                setLoadingState(true, tvKeyName, ivEmoji, ivLoading)
                                // The editor may have gone before the reply came.
                                val ic = inputService.getCurrentInputConnection() ?: return@runOnUiThread
                                val text = InputUtil.getExtractedText(ic)
                                val trim = text?.text?.trim()
                                // Speech mode appends: when the field holds non-blank text, a
                                // newline is committed first so the reply starts on its own line.
                                // Polish mode replaces: when the field is non-blank and there is a
                                // character before or after the cursor, all text around the cursor
                                // is deleted. For example, with "hi" before the cursor, "hi" is
                                // removed and only the polished reply is left.
                                if (speechMode){
                                    if (!trim.isNullOrEmpty()) {
                                        ic.commitText("\n",1)
                                    }
                                }else{
                                    if (!trim.isNullOrEmpty()) {
                                        if (!TextUtils.isEmpty(ic.getTextBeforeCursor(1,0)) || !TextUtils.isEmpty(ic.getTextAfterCursor(1,0))){
                                            // 润色模式：删除当前全部内容，再写入润色结果
                                            ic.deleteSurroundingText(Int.MAX_VALUE, Int.MAX_VALUE)
                                        }
                                    }
                                }
                                // newCursorPosition 1 leaves the cursor after the inserted reply.
                                ic.commitText(response.data.speech, 1)
                                val page=if (speechMode)"人设答复" else "帮润色人设答复"
                                // Logged only after a reply was inserted, unlike the request
                                // event, which is logged when the request is sent.
                                EventTracker.track("AI人设键盘页面",page,"点击",userWords,
                                    extra=if (ActivityManager.hasActivities()) "应用内" else "应用外", personaId = "$id")
                            }
                        } else {
                            // An empty or missing reply restores the cell and shows the server
                            // message, or a network-error text when that message is null; loading
                            // was already cleared above.
                            ThreadUtils.runOnUiThread {
                                setLoadingState(true, tvKeyName, ivEmoji, ivLoading)
                                InputUtil.showToast(toastView, response.msg ?: "网络异常")
                            }
                        }
                    }
                }
            },
            object : ErrorConsumer<Throwable> {
                override fun accept(t: Throwable) {
                    // A failed request shows the cell again and lets taps through.
                    loading = false
                    ThreadUtils.runOnUiThread { setLoadingState(true, tvKeyName, ivEmoji, ivLoading) }
                }
            }
        )
        // Runs right after posting, before any answer arrives, so this event is logged even when
        // the request later fails.
        val page=if (speechMode)"人设请求" else "帮润色人设请求"
        EventTracker.track("AI人设键盘页面",page,"点击",userWords,
            extra=if (ActivityManager.hasActivities()) "应用内" else "应用外", personaId = "$id")
    }

    /**
     * loaded true shows the key name and emoji and hides the spinner, and false does the reverse,
     * so a cell shows either its label or the spinner, never both.
     */
    private fun setLoadingState(
        loaded: Boolean,
        tvKeyName: TextView,
        ivEmoji: ImageView,
        ivLoading: ImageView
    ) {
        if (loaded) {
            tvKeyName.visibility = View.VISIBLE
            ivEmoji.visibility = View.VISIBLE
            ivLoading.visibility = View.GONE
        } else {
            tvKeyName.visibility = View.GONE
            ivEmoji.visibility = View.GONE
            ivLoading.visibility = View.VISIBLE
        }
    }

    /**
     * Read at the next tap for the placeholder check, and captured by each request as it is sent.
     */
    fun setSpeechMode(mode: Boolean) {
        speechMode = mode
    }
}
