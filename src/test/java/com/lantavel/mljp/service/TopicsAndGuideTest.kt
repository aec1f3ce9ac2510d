/*
 * Covers four areas: the topics tab, the mode tabs and intimacy link, the rebuild after a host
 * update broadcast, and the first-use guide. Topics come from KeyboardDataStore, so tests wait for
 * its category list before opening them. Personas and intimacy are seeded through ToolsInit and
 * SPUtils before the harness is built. Page swipes are counted from AppChannelUtils events whose
 * eventAction is the swipe action, and page requests are read from the broadcasts Robolectric
 * records for the app. The SPUtils store is wiped after each test, which also resets the stored
 * guide steps.
 */
package com.lantavel.mljp.service

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.lantavel.mljp.MainActivity
import com.lantavel.mljp.R
import com.lantavel.mljp.widgets.AutoLinearLayout
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppChannelUtils
import unnamed.KeyboardDataStore
import unnamed.ToolsInit

@RunWith(RobolectricTestRunner::class)
class TopicsAndGuideTest {
    @After
    fun clearStore() = SPUtils.getInstance().clear()

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden, and a view missing from the
     * layout throws.
     */
    private fun visible(keyboard: KeyboardHarness, id: Int) = keyboard.shown().findViewById<View>(id).visibility == View.VISIBLE

    /** How many page swipes were reported when the pager turns to its second page. */
    private fun swipesReported(keyboard: KeyboardHarness, pagerId: Int): Int {
        // Counts before and after, so events from earlier steps are not included.
        val before = AppChannelUtils.events.count { it.second.optString("eventAction") == "滑动" }
        // Setting currentItem calls the pager's page-change listeners at once, so the report can
        // be counted without idling.
        keyboard.shown().findViewById<ViewPager>(pagerId).currentItem = 1
        return AppChannelUtils.events.count { it.second.optString("eventAction") == "滑动" } - before
    }

    @Test
    fun topicTabsPagesAndOpener() {
        val keyboard = KeyboardHarness()
        // Tabs are opened only after the category list has arrived.
        keyboard.await { KeyboardDataStore.getCategoryList().isNotEmpty() }
        keyboard.click(R.id.tv_switch_topics)
        val tabs = keyboard.shown().findViewById<AutoLinearLayout>(R.id.ll_topics)
        assertEquals(2, tabs.childCount)
        assertEquals("破冰开场", tabs.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        // The first category fills two pages.
        assertEquals(2, keyboard.shown().findViewById<ViewPager>(R.id.vp_topics).adapter!!.count)
        // Turning to the second page reports exactly one swipe.
        assertEquals(1, swipesReported(keyboard, R.id.vp_topics))

        // The second tab swaps the pager to its category's single page.
        tabs.getChildAt(1).performClick()
        assertEquals(1, keyboard.shown().findViewById<ViewPager>(R.id.vp_topics).adapter!!.count)
        // A failed tap with the service down first, then a normal tap that must still produce the
        // opener.
        keyboard.tapOffline(R.id.vp_topics, 0)
        keyboard.tapItem(R.id.vp_topics, 0)
        keyboard.await { keyboard.editor.text.isNotEmpty() }
        // A topic's opener fills the empty editor with no leading newline.
        assertEquals("早点休息，晚安", keyboard.editor.text.toString())
    }

    @Test
    fun modeTabsIntimacyTipsAndUpdate() {
        // Twelve personas: ceil(12 / 9) = 2 reply pages, checked before the update cuts them to
        // one.
        ToolsInit.put("personalList", (1..12).joinToString(",", "[", "]") { """{"id":$it,"name":"人设$it"}""" })
        // A stored intimacy of 75 shows as 75%.
        SPUtils.getInstance().put("intimacy", 75)
        val keyboard = KeyboardHarness()
        // Reads the tip anew on each call, since shown() returns the current view.
        val tip = { keyboard.shown().findViewById<TextView>(R.id.tv_paste_tip).text.toString() }
        assertEquals("75%", keyboard.shown().findViewById<TextView>(R.id.tv_to_intimacy).text.toString())
        keyboard.click(R.id.tv_polish)
        assertEquals("粘贴你想说的话帮你润色", tip())
        // Going back to reply mode restores the reply tip.
        keyboard.click(R.id.tv_reply)
        assertEquals("粘贴TA的话帮你回", tip())

        // the topics tab shows the topics pages and, once, the tips balloon for 3 s
        keyboard.click(R.id.tv_switch_topics)
        assertTrue(visible(keyboard, R.id.vp_topics))
        assertEquals(keyboard.ime.getString(R.string.str_kbd_switch_topic_tip),
            keyboard.shown().findViewById<TextView>(R.id.tv_tips).text.toString())
        // The tips flag is already stored while the balloon is still up.
        assertTrue(ToolsInit.getBoolean("key_keyboard_topics_tips_showed", false))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After 3 s of looper time the balloon is gone from the view tree, not just hidden.
        assertNull(keyboard.shown().findViewById<View>(R.id.tv_tips))

        // the intimacy link starts MainActivity when none is open, then asks for the page
        keyboard.click(R.id.tv_to_intimacy)
        val started = shadowOf(keyboard.app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as a service.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The page request follows 500 ms after the start, as with the settings items.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("intimacy", shadowOf(keyboard.app).broadcastIntents.last { it.action == "com.lantavel.ACTION_OPEN_FLUTTER_PAGE" }.getStringExtra("pageName"))

        // an update from the host rebuilds the reply pages from the stored personas
        keyboard.click(R.id.tv_reply)
        // The twelve stored personas still give two pages before the update.
        assertEquals(2, keyboard.shown().findViewById<ViewPager>(R.id.vp_reply).adapter!!.count)
        assertEquals(1, swipesReported(keyboard, R.id.vp_reply))
        // Only one persona is stored now, and the update broadcast makes the keyboard read the
        // store again.
        ToolsInit.put("personalList", """[{"id":1,"name":"暖男"}]""")
        keyboard.app.sendBroadcast(Intent("com.lantavel.ACTION_UPDATE_KEYBOARD"))
        // Robolectric delivers broadcasts on the main looper, so it is idled before the count is
        // checked.
        keyboard.idle()
        assertEquals(1, keyboard.shown().findViewById<ViewPager>(R.id.vp_reply).adapter!!.count)
    }

    @Test
    fun guideStepsAdvanceOnMaskTapsAndFinish() {
        val keyboard = KeyboardHarness()
        // The guide comes up when the input view starts, so that callback is invoked directly and
        // posted work drained.
        keyboard.ime.onStartInputView(EditorInfo(), false)
        keyboard.idle()
        assertTrue(visible(keyboard, R.id.mask_guide))
        assertTrue(visible(keyboard, R.id.cl_guide2))
        // keyboardServiceGuideStep reads 1 while cl_guide2 is up.
        assertEquals(1, SPUtils.getInstance().getInt("keyboardServiceGuideStep"))
        keyboard.click(R.id.mask_guide)
        assertTrue(visible(keyboard, R.id.cl_guide3))
        keyboard.click(R.id.mask_guide)
        assertTrue(visible(keyboard, R.id.cl_guide4))
        // The third mask tap, on the last card, ends the guide.
        keyboard.click(R.id.mask_guide)
        for (id in listOf(R.id.mask_guide, R.id.cl_guide2, R.id.cl_guide3, R.id.cl_guide4)) assertTrue(!visible(keyboard, id))
        // Int.MAX_VALUE stored under keyboardGuideStep marks the guide finished.
        assertEquals(Int.MAX_VALUE, SPUtils.getInstance().getInt("keyboardGuideStep"))
        // a finished guide does not show again
        keyboard.ime.onStartInputView(EditorInfo(), false)
        keyboard.idle()
        assertTrue(!visible(keyboard, R.id.mask_guide))
    }

    @Test
    fun skipKeyFinishesTheGuide() {
        val keyboard = KeyboardHarness()
        keyboard.ime.onStartInputView(EditorInfo(), false)
        keyboard.idle()
        // The skip key on the second card ends the guide at once, without the remaining steps.
        keyboard.click(R.id.iv_skip2)
        assertTrue(!visible(keyboard, R.id.mask_guide))
        assertEquals(Int.MAX_VALUE, SPUtils.getInstance().getInt("keyboardServiceGuideStep"))
        // Skipping also tells the host to hide its guide, and that is the last broadcast.
        assertEquals("com.lantavel.ACTION_HIDE_KEYBOARD_GUIDE", shadowOf(keyboard.app).broadcastIntents.last().action)
    }
}
