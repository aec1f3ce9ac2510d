/*
 * Extension helpers for clipboard access, soft-keyboard detection and control, package checks,
 * cursor placement and RecyclerView scrolling, each working alone on the Context, Activity, view
 * or list passed in. Keyboard visibility is inferred by comparing the decor view's height with the
 * bottom of the window's visible frame. The listener keeps one flag across layout passes so it
 * reports only changes, while the one-shot check reads the current frame each time it is called.
 * The scroll helpers change the RecyclerView's LinearLayoutManager, and the stack-from-end setting
 * stays in place after the call.
 */
package com.lantavel.mljp.extend

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import unnamed.DpConverter
import unnamed.ToastUtil
import kotlin.math.abs

/**
 * 一些实用工具类
 */
/**
 * 粘贴
 */
fun Context.getClipboardText(): String {
    try {
        // Returns the first clip item's text, or an empty string when there is no primary clip,
        // the clip has no items, or any exception is thrown.
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboardManager.hasPrimaryClip()) {
            val clip = clipboardManager.primaryClip
            if (clip != null && clip.itemCount > 0) {
                return clip.getItemAt(0).text.toString()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * 设置软键盘监听
 *
 * @param callBack 软键盘回调方法
 */
fun Activity.softKeyboardListener(callBack: (visible: Boolean) -> Unit) {
    val frameLayout: FrameLayout = findViewById(android.R.id.content)
    val childAt = frameLayout.getChildAt(0) as ViewGroup
    var softKeyShowed = false
    // The softKeyShowed flag lives in this closure and persists across every global layout pass,
    // so each call to this function adds another independent listener with its own flag.
    childAt.viewTreeObserver.addOnGlobalLayoutListener {
        // 检测软键盘打开状态，只在状态变化时回调
        val screenHeight: Int = window.decorView.height
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val heightDifference = screenHeight - rect.bottom
        val visible = heightDifference > 500
        // Skips the callback when the new state matches the stored one: with the keyboard hidden
        // and the flag false, nothing fires; if 800 pixels become covered, 800 > 500 gives visible
        // true, the flag flips and callBack(true) runs once.
        val needRelayout = visible && softKeyShowed || !softKeyShowed && !visible
        if (needRelayout) return@addOnGlobalLayoutListener
        softKeyShowed = visible
        callBack.invoke(visible)
    }
}

fun Context?.isPackageInstalled(pkName: String?): Boolean {
    if (this == null || pkName.isNullOrEmpty()) return false
    return try {
        packageManager.getPackageInfo(pkName, 0)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * 隐藏系统软键盘
 */
fun hideSoftInput(context: Context, view: View?) {
    view ?: return
    // Takes the input service from the view's own context and returns early for a null view;
    // hiding happens only while the input method reports itself active.
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.isActive) {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}



/**
 * 显示系统软键盘
 */
fun showSoftInput(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.copyText(text: String?) {
    // Null, empty or whitespace-only text is not copied and shows a toast instead.
    if(text==null || text.isBlank()){
        ToastUtil.show("复制内容不能为空")
        return
    }
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(null, text)
    clipboardManager.setPrimaryClip(clip)
    ToastUtil.show("复制成功")
}
//清空剪贴板
fun clearClipboard(context: Context) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null))
}

fun smoothScrollToPosition(rv: RecyclerView, n: Int) {
    var distance = n
    var firstItem = n
    try {
        // 取屏幕右下附近的可见项作为当前位置
        val view = rv.findChildViewUnder(
            DpConverter.screenWidth() - 300f,
            DpConverter.screenHeight() - 100f
        )
        view?.let {
            // The adapter position of the child under that point becomes the starting item; if no
            // child is there or lookup throws, firstItem and distance both stay equal to n.
            firstItem = rv.getChildViewHolder(view).absoluteAdapterPosition
            distance = n - firstItem
        }
    }catch (e:Exception){
    }
    val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(rv.context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // For example, n = 20 from item 5 gives distance 15 and 0.5 / 15 ≈ 0.033 ms per pixel,
            // so farther jumps scroll faster per pixel; starting from item 0 uses a fixed 0.05.
            return if(firstItem==0){
                0.05f
            }else{
                // The distance counts items either way; one item at least, so the speed stays finite.
                0.5f / abs(distance).coerceAtLeast(1)
            }
        }
    }
    smoothScroller.targetPosition = n
    rv.layoutManager?.startSmoothScroll(smoothScroller)
}
fun openWeChat(context: Context) {
    // The launch intent is null when that package is not installed, which leads to the toast
    // branch.
    val launchIntent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
    if (launchIntent != null) {
        context.startActivity(launchIntent)
    } else {
        Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show()
    }
}
fun EditText.moveCursorToEnd() {
    this.text?.let {
        // An empty field returns early; otherwise the cursor goes after the last character.
        if(it.toString()==""){
            return
        }
        val cursorPosition = it.length
        this.setSelection(cursorPosition)
    }
}
fun scrollToPositionFromEnd(recyclerView: RecyclerView, position: Int) {
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    // Setting stackFromEnd here leaves it on for every later layout of this list, not only this
    // scroll.
    layoutManager.stackFromEnd = true// 从底部开始布局
    layoutManager.scrollToPositionWithOffset(position, Integer.MIN_VALUE)
    recyclerView.layoutManager = layoutManager
}
/**
 * 获取当前软键盘显示状态
 */
fun isSoftKeyboardShowing(activity: Activity?): Boolean {
    var visible = false
    activity ?: return visible
    val screenHeightWithoutSoftKey: Int = activity.window.decorView.height
    val rect = Rect()
    activity.window.decorView.getWindowVisibleDisplayFrame(rect)
    val heightDifference = screenHeightWithoutSoftKey - rect.bottom
    // Uses a 300-pixel threshold, lower than the listener's 500, so the two can disagree for
    // coverage between those values.
    visible = heightDifference > 300
    return visible
}
