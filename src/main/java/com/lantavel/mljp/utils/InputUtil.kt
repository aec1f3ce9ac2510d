/*
 * Helpers for an input method service. Animated typing runs a ValueAnimator whose update listener
 * calls commitAnimatedStep to commit characters one by one into an InputConnection. Its end
 * listener then runs the caller's callback. Backspace reads the editor's extracted text and its
 * selection to decide between deleting the selection and deleting one character. Other helpers
 * check whether the IME is enabled or default against system settings, check foreground state and
 * overlay permission, and show a fading hint in a TextView.
 */
package com.lantavel.mljp.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import kotlin.jvm.internal.Ref
import unnamed.DpConverter
import unnamed.ViewAnimUtil

object InputUtil {

    /**
     * Compared as a whole string with the secure default-input-method setting and with each
     * enabled method's id.
     */
    val imeServiceId = "com.lantavel.mljp/.service.InputService"

    /**
     * 输入框输入动画
     */
    fun commitTextAnimated(cic: InputConnection, s: String?, callback: (() -> Unit)? = null) {
        if (s.isNullOrEmpty()) {
            return
        }
        // Holds the next index to commit and persists across update callbacks.
        val index = Ref.IntRef() // 遍历 step
        val length = s.length
        val animator = ValueAnimator.ofFloat(0f, s.length.toFloat())
        // The animated value runs from 0 to length at 166 ms per character, so "abc" takes 498 ms.
        animator.duration = (length * 166).toLong()
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener {
            commitAnimatedStep(index, length, cic, s, it)
        }
        // Android also calls onAnimationEnd after a cancel, so the callback runs even when typing
        // is cut short.
        animator.addListener(AnimationEndListener(callback))
        animator.start()
    }

    private fun commitAnimatedStep(
        index: Ref.IntRef,
        length: Int,
        cic: InputConnection,
        text: String,
        animator: ValueAnimator
    ) {
        val progress = animator.animatedValue as Float
        // With "abc", value 0 commits "a" and value 1.4 commits "b". "c" is committed once the
        // value reaches 2, before the end at 3.
        val currentInt = progress.toInt()

        // Every character up to the integer part of the animated value is committed, so a frame
        // that skips past an index still types the characters it passed.
        while (index.element < length && index.element <= currentInt) {
            val content = text.substring(index.element, index.element + 1)
            // A cursor position of 1 leaves the cursor after the committed character.
            cic.commitText(content, 1)
            index.element++
        }
    }

    class AnimationEndListener(private val callback: (() -> Unit)?) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            if (callback != null) {
                callback.invoke()
            }
        }

        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Check if the IME is set as default
     */
    fun isImeDefault(context: Context): Boolean {
        val defInputMethod = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        // A null setting, when nothing is configured, never matches.
        return defInputMethod == imeServiceId
    }

    /**
     * 提示
     */
    fun showToast(view: TextView?, tip: String, callback: (() -> Unit)? = null) {
        view?.let {
            try {
                view.visibility = View.VISIBLE
                view.text = tip
                // The hint fades in, then stays 1000 ms before it is hidden and the callback runs.
                ViewAnimUtil.fadeIn(view, 200, DpConverter.dpToPx(40)) {
                    view.postDelayed({
                        view.visibility = View.GONE
                        callback?.invoke()
                    }, 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 操作退格键，有文本就删除光标前的一个字符，选中文本则删除选中文本
     */
    fun deleteSelectionOrPrevious(cic: InputConnection) {
        try {
            // A null result means the editor gives no extracted text, so nothing is deleted.
            if (getExtractedText(cic) == null) {
                return
            }
            val text = getExtractedText(cic)
            val selectedText = cic.getSelectedText(0)

            // The cursor collapses to the start of the selection, then that many characters after
            // it are deleted.
            if (!TextUtils.isEmpty(selectedText)) {
                val index =
                    text!!.startOffset + minOf(text.selectionStart, text.selectionEnd)
                cic.setSelection(index, index)
                cic.deleteSurroundingText(0, selectedText.length)
                return
            }
            // When nothing precedes the cursor, there is nothing to delete.
            if (TextUtils.isEmpty(cic.getTextBeforeCursor(1, 0))) {
                return
            }
            cic.deleteSurroundingText(1, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 确定应用程序是否在Foreground中
     *
     */
    fun isAppForeground(context: Context, packageName: String?): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not foreground.
        val list = activityManager.runningAppProcesses ?: return false

        for (proInfo in list) {
            if (proInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // An exact process-name match is required, so a process named with a suffix does
                // not count.
                if (proInfo.processName == packageName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 得到扩展文本
     */
    fun getExtractedText(cic: InputConnection): ExtractedText? {
        val request = ExtractedTextRequest()
        request.token = 0
        request.flags = 0
        // Maximum hints ask for the whole text, not a window of it. Flags 0 request no ongoing
        // updates.
        request.hintMaxLines = Int.MAX_VALUE
        request.hintMaxChars = Int.MAX_VALUE
        return cic.getExtractedText(request, 0)
    }

    /**
     * Check if the IME is enabled
     */
    fun isImeEnabled(context: Context): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val enabledInputMethods = imm.enabledInputMethodList

        var hasIME = false

        enabledInputMethods.forEach {
            if (it?.id == imeServiceId) {
                hasIME = true
            }
        }
        return hasIME
    }

    fun isImeEnabledAndDefault(context: Context): Boolean {
        val packageName = context.packageName
        // This checks the app's own package, not the fixed imeServiceId, against the default
        // method.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        // 获取默认输入法
        val defInputMethod = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )

        // 检查已启用的输入法列表
        var isEnabledAndDefault = false

        // Each enabled method must match both the default id and this app's package.
        imm!!.enabledInputMethodList.forEach {
            // 检查ID和包名
            if (it.id == defInputMethod && it.packageName == packageName) {
                isEnabledAndDefault = true
            }
        }

        return isEnabledAndDefault
    }

    /**
     * 检查是否有悬浮窗权限
     */
    fun canShowOverlay(context: Context): Boolean {
        // Before Android M, overlay permission is granted at install, so true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }
}
