/*
 * Builds one ViewPager page for each inner list of topics, each page a three-column grid. A tap on
 * a cell posts that topic's xid to a speech endpoint, and a returned speech is committed into the
 * InputService's current input connection. One loading flag is shared by every page, so any
 * pending request makes taps on all pages do nothing. The tapped cell shows its own loading
 * overlay, and every success or error outcome hides it again through ThreadUtils.runOnUiThread.
 * Code 103002 shows a toast whose action switches to a VIP keyboard.
 */
package com.lantavel.mljp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.ThreadUtils
import com.lantavel.mljp.R
import com.lantavel.mljp.http.RetrofitHelper
import com.lantavel.mljp.http.bean.HttpResult
import com.lantavel.mljp.http.bean.request.PrlSpeechRequest
import com.lantavel.mljp.http.bean.request.RequestData
import com.lantavel.mljp.http.bean.response.KeyboardCategoryInfoItem
import com.lantavel.mljp.http.bean.response.PrlSpeechResponse
import com.lantavel.mljp.service.InputService
import com.lantavel.mljp.utils.InputUtil
import com.lantavel.mljp.utils.isThrottled
import com.lantavel.mljp.widgets.SpaceItemDecoration
import com.lantavel.mljp.widgets.rounded.RoundedRelativeLayout
import unnamed.ErrorConsumer
import unnamed.EventTracker
import unnamed.HttpCallback
import unnamed.ImageLoader
import unnamed.VipStatus
import unnamed.DpConverter

/**
 * category is used only as the last argument of the tracked events; toastView may be null and is
 * passed as is to InputUtil.showToast.
 */
class KvTopicsVpAdapter(
    private val category: String,
    private val topicsList: MutableList<MutableList<KeyboardCategoryInfoItem>>,
    private val inputService: InputService,
    private val toastView: TextView?) : PagerAdapter() {
    /**
     * Set to the application context each time a page is built, before that page can be tapped;
     * requestData passes it to ImageLoader.
     */
    private var context: Context? = null
    /**
     * Shared by every page: one pending request blocks taps on all pages until its answer or its
     * failure clears it.
     */
    private var loading = false
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        context = inputService.application.applicationContext
        val recyclerView =
            LayoutInflater.from(context).inflate(R.layout.item_vp_recyclerview, container, false) as RecyclerView
        // Page position indexes the outer list, and getCount returns that list's size, so the
        // pager only asks for existing pages.
        val topics = topicsList[position]
        var adapter = TopicsAdapter(topics)
        val layoutManager = GridLayoutManager(recyclerView.context, 3, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // The 6dp gaps are converted to pixels, and the 3 matches the grid's span count.
        recyclerView.addItemDecoration(SpaceItemDecoration(DpConverter.dpToPx(6), 3, DpConverter.dpToPx(6)))
        recyclerView.adapter = adapter
        // The lambda's position shadows the page position: it is the cell's index within this
        // page's topics.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (loading) {
                return@setOnItemClickListener
            }
            // A tap that isThrottled reports for this view id is dropped before any request.
            if ( isThrottled(view.id)) {
                return@setOnItemClickListener
            }

            //点击回复逻辑
            requestData(topics[position], view)

        }
        container.addView(recyclerView)
        return recyclerView
    }

    private fun requestData(item: KeyboardCategoryInfoItem,view: View) {
        // The overlay is looked up inside the tapped cell, so only that cell shows the spinner.
        var loadingLayout = view.findViewById<RoundedRelativeLayout>(R.id.rrl_loading)
        var loadingImageView = view.findViewById<ImageView>(R.id.iv_loading)
        ImageLoader.loadResImage(
            context,
            R.mipmap.ic_keyboard_reply_loading,
            loadingImageView
        )
        // With an empty xid only the spinner image is loaded; the overlay stays as it was, and no
        // request or event is sent.
        if (item.xid.isNotEmpty()) {
            // false means show, because the first parameter is isHide.
            setLoadingVisibility(false,loadingLayout, loadingImageView)
            loading = true
            RetrofitHelper.postPlain("innovate-keyboard-service/api/prologue/prlSpeech",
                RequestData(
                    PrlSpeechRequest(item.xid)
                ),
                object : HttpCallback<HttpResult<PrlSpeechResponse>>() {
                    override fun onSuccess(response: HttpResult<PrlSpeechResponse>) {
                        // Cleared before branching, so every success outcome lets taps through
                        // again.
                        loading = false
                        response.apply {
                            //免费次数已用完
                            if (code == 103002) {
                                ThreadUtils.runOnUiThread {
                                    setLoadingVisibility(true,
                                        loadingLayout, loadingImageView)

                                    // The toast's action marks VIP as active, enables the
                                    // keyboard, and switches to the VIP keyboard, passing the
                                    // topic name.
                                    InputUtil.showToast(toastView, "无免费赠送次数") {
                                        //开通VIP逻辑
                                        VipStatus.setActive(true)
                                        inputService.keyboardEnabled = true
                                        inputService.switchKeyboard("switch_vip_nominate",item.name)

                                    }
                                }
                            } else {
                                // With no data or an empty speech, the toast shows the server
                                // message, or a fixed network-error text when msg is null.
                                if (data?.speech.isNullOrEmpty()) {
                                    ThreadUtils.runOnUiThread {
                                        setLoadingVisibility(true,
                                            loadingLayout, loadingImageView)
                                        InputUtil.showToast(toastView, msg ?: "网络异常")
                                    }
                                } else {
                                    ThreadUtils.runOnUiThread {
                                        setLoadingVisibility(true,
                                            loadingLayout, loadingImageView)
                                        val inputConnection: InputConnection? =
                                            inputService.currentInputConnection
                                        // Cursor position 1 leaves the cursor after the inserted
                                        // text; if there is no current connection, the speech is
                                        // dropped.
                                        inputConnection?.commitText(data?.speech, 1)
                                        EventTracker.track(
                                            "AI人设键盘页面",
                                            "开场白答复", "点击",
                                            item.name,
                                            null, category)
                                    }
                                }
                            }
                        }
                    }
                },
                object : ErrorConsumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // A failed request hides the spinner and lets taps through again.
                        loading = false
                        ThreadUtils.runOnUiThread { setLoadingVisibility(true, loadingLayout, loadingImageView) }
                    }
                })
            // The request event is tracked right after the post call, whatever the request's
            // outcome.
            EventTracker.track("AI人设键盘页面",
                "开场白请求",
                "点击",
                item.name, null, category)
        }
    }

    /**
     * isHide true hides both the overlay and its image; false shows both.
     */
    private fun setLoadingVisibility(
        isHide: Boolean, loadingLayout: RoundedRelativeLayout,
        loadingImageView: ImageView) {
        if (isHide) {
            loadingImageView.visibility = View.GONE
            loadingLayout.visibility = View.GONE
        } else {
            loadingImageView.visibility = View.VISIBLE
            loadingLayout.visibility = View.VISIBLE
        }

    }

    /**
     * The object is the page view that instantiateItem returned as its key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return topicsList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page view is its own key, so a reference comparison matches a view to its object.
        return view == `object`
    }

}
