/*
 * Exercises the reply keyboard's keys against the keyboard service. It covers persona replies
 * added to the editor, polishing that replaces the text, and a reply that fails or loses its
 * editor while pending. It also covers the copy-first prompt, running out of free uses, and the
 * send, delete, clear and paste keys. Every test starts from keyboard(), which seeds two personas
 * before building a fresh harness; the SPUtils store is cleared afterwards. Copied words go on the
 * clipboard through copy() before an item is tapped, and replies that arrive later are waited for
 * with await().
 */
package com.lantavel.mljp.service

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.lantavel.mljp.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ToolsInit

@RunWith(RobolectricTestRunner::class)
class ReplyKeysTest {
    private fun keyboard(): KeyboardHarness {
        // Two personas fit on one page, so positions 0 and 1 are both on the shown page.
        ToolsInit.put("personalList", """[{"id":1,"name":"暖男"},{"id":2,"name":"逗比"}]""")
        return KeyboardHarness()
    }

    @After
    fun clearStore() = SPUtils.getInstance().clear()

    @Test
    fun replyIsAppendedOnANewLine() {
        val keyboard = keyboard()
        keyboard.type("在吗")
        keyboard.copy("今晚吃什么？")
        keyboard.tapItem(R.id.vp_reply, 0)
        // Waits for any change to the typed text, since the reply arrives off the main thread.
        keyboard.await { keyboard.editor.text.toString() != "在吗" }
        // The typed text is kept, and the result follows it on a new line.
        assertEquals("在吗\n今晚吃什么？我懂你的意思，多和我说说吧", keyboard.editor.text.toString())
    }

    @Test
    fun failedOrOrphanedReplyFreesTheKeys() {
        val keyboard = keyboard()
        keyboard.copy("在吗")
        // The first tap fails with the service down, and tapOffline waits until its spinner is
        // hidden.
        keyboard.tapOffline(R.id.vp_reply, 0)
        // A second tap still goes out, showing the failure left the keys usable.
        keyboard.tapItem(R.id.vp_reply, 0)
        // the editor goes before the reply comes
        (keyboard.ime.onCreateInputMethodInterface() as android.view.inputmethod.InputMethod).startInput(null, EditorInfo())
        // The spinner must clear even though no editor takes the reply.
        keyboard.await { keyboard.item(R.id.vp_reply, 0).findViewById<View>(R.id.iv_loading).visibility == View.GONE }
        // Nothing reaches the old editor once input has moved away.
        assertEquals("", keyboard.editor.text.toString())
    }

    @Test
    fun polishReplacesTheText() {
        val keyboard = keyboard()
        SPUtils.getInstance().put("intimacy", 80)
        keyboard.type("我想你了 ")
        // tv_polish switches the mode, so the result replaces the typed text instead of following
        // it.
        keyboard.click(R.id.tv_polish)
        keyboard.copy("我想你了")
        keyboard.tapItem(R.id.vp_reply, 0)
        // The typed text ends in a space, so it differs from the copied text and the wait ends
        // only on a real change.
        keyboard.await { keyboard.editor.text.toString() != "我想你了 " }
        assertEquals("我想你了，我一直都在", keyboard.editor.text.toString())
    }

    @Test
    fun noCopiedWordsAsksToCopyFirst() {
        val keyboard = keyboard()
        // Nothing is copied in this test, so the clipboard is empty when the item is tapped.
        keyboard.tapItem(R.id.vp_reply, 1)
        val toast = keyboard.shown().findViewById<TextView>(R.id.tv_toast)
        // Here the prompt appears in the keyboard's own tv_toast view, not as a system toast.
        assertEquals(View.VISIBLE, toast.visibility)
        assertEquals("先复制TA说的话", toast.text.toString())
    }

    @Test
    fun freeUsesRunningOutLeadsToTheVipView() {
        val keyboard = keyboard()
        keyboard.copy("好无聊")
        // Three uses succeed, each confirmed by the editor growing; the fourth tap gets no reply.
        repeat(3) {
            val before = keyboard.editor.text.length
            keyboard.tapItem(R.id.vp_reply, 1)
            keyboard.await { keyboard.editor.text.length > before }
        }
        keyboard.tapItem(R.id.vp_reply, 1)
        keyboard.await { keyboard.shown().findViewById<View>(R.id.ll_products) != null }
        // The first reply stays at the start of the text while the VIP view is shown.
        assertTrue(keyboard.editor.text.startsWith("哈哈，好无聊，这也太有意思了吧"))
    }

    @Test
    fun editingKeysSendClearDeleteAndPaste() {
        val keyboard = keyboard()
        var action = -1
        // Records the editor action the send key triggers; returning true consumes it.
        keyboard.editor.setOnEditorActionListener { _, id, _ -> action = id; true }
        keyboard.click(R.id.iv_send)
        // With the editor empty, the send key fires no action, so action stays -1.
        assertEquals(-1, action)
        keyboard.type("abcdef")
        keyboard.click(R.id.iv_send)
        assertEquals(EditorInfo.IME_ACTION_SEND, action)

        val delete = keyboard.shown().findViewById<View>(R.id.iv_delete)
        // Each press has down time 0 and event time now, at (1, 1) inside the key.
        fun press(type: Int) = delete.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), type, 1f, 1f, 0))
        press(MotionEvent.ACTION_DOWN)
        press(MotionEvent.ACTION_UP)
        // A down and an immediate up is a tap, which removes one character: abcdef becomes abcde.
        assertEquals("abcde", keyboard.editor.text.toString())
        // a cancelled hold stops repeating
        press(MotionEvent.ACTION_DOWN)
        val looper = shadowOf(android.os.Looper.getMainLooper())
        // Held past the long-press timeout plus 150 ms, the key deletes once (abcde to abcd).
        // After the cancel, another second of looper time deletes nothing.
        looper.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 150L))
        press(MotionEvent.ACTION_CANCEL)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("abcd", keyboard.editor.text.toString())
        // a tap deletes the selected word where it is selected
        keyboard.type("ab ab")
        keyboard.editor.setSelection(3, 5)
        press(MotionEvent.ACTION_DOWN)
        press(MotionEvent.ACTION_UP)
        // Only the selection goes; the space before it stays.
        assertEquals("ab ", keyboard.editor.text.toString())
        keyboard.type("abcde")
        press(MotionEvent.ACTION_DOWN)
        val longPress = ViewConfiguration.getLongPressTimeout().toLong()
        // Holding abcde for the long-press timeout plus 350 ms of looper time removes three
        // characters, leaving ab.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress + 100 + 250))
        assertEquals("ab", keyboard.editor.text.toString())
        Thread.sleep(longPress + 50) // the key tells a hold from a tap by the wall clock
        press(MotionEvent.ACTION_UP)
        // Releasing after a hold deletes nothing more, unlike the release of a tap.
        assertEquals("ab", keyboard.editor.text.toString())

        keyboard.type("hello world")
        keyboard.click(R.id.iv_clear)
        assertEquals("", keyboard.editor.text.toString())

        // Paste with an empty clipboard shows a system toast instead, read from the toast's
        // message view after idling.
        keyboard.click(R.id.rl_paste)
        keyboard.idle()
        assertEquals("先复制TA说的话", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        keyboard.copy("晚安")
        // Once something is copied, the paste area shows the copied words as its tip and hides the
        // paste icon.
        assertEquals("晚安", keyboard.shown().findViewById<TextView>(R.id.tv_paste_tip).text.toString())
        assertNotNull(keyboard.shown().findViewById<View>(R.id.iv_paste).takeIf { it.visibility == View.GONE })
    }
}
