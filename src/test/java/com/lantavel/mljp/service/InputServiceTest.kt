/*
 * Drives the real input service through KeyboardHarness under Robolectric and checks three things:
 * the persona reply pager, the settings view with its four items, and the VIP product list that is
 * fed in through the Flutter plugin channel. Each test seeds its data before the harness is built,
 * personas through ToolsInit and products through the plugin. Page requests are observed as app
 * broadcasts carrying the PAGE action. clearStore wipes the default SPUtils store after every
 * test, so stored values do not carry over.
 */
package com.lantavel.mljp.service

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.lantavel.mljp.MainActivity
import com.lantavel.mljp.R
import com.lantavel.mljp.plugin.DancePlatformPlugin
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppChannelUtils
import unnamed.KeyboardDataStore
import unnamed.ToolsInit

@RunWith(RobolectricTestRunner::class)
class InputServiceTest {
    @Test
    fun startsAsksTopicsAndShowsPersonaPagesOfNine() {
        // Eleven personas as a JSON array of id and name objects. At nine per page they need
        // ceil(11 / 9) = 2 pages, the second holding two.
        ToolsInit.put("personalList", (1..11).joinToString(",", "[", "]") { """{"id":$it,"name":"人设$it"}""" })
        val keyboard = KeyboardHarness()
        // Categories are not ready right after creation. await idles the main looper and polls
        // until they are, failing after 10 s.
        keyboard.await { KeyboardDataStore.getCategoryList().isNotEmpty() }
        assertEquals("破冰开场", KeyboardDataStore.getCategoryList()[0].category)
        val view = keyboard.shown()
        val pager = view.findViewById<ViewPager>(R.id.vp_reply)
        assertEquals(2, pager.adapter!!.count)
        // The indicator holds one child per page, two here.
        assertEquals(2, view.findViewById<android.widget.LinearLayout>(R.id.ll_indicator).childCount)
        // The pager's first child is taken as page 0, a RecyclerView of personas.
        val page = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        assertEquals(9, page.adapter!!.itemCount)
        // A non-zero child count shows the rows were really bound during the layout done by
        // shown(), not only counted by the adapter.
        assertTrue(page.childCount > 0)
    }

    /**
     * Runs after every test in this class, so personas, counters and guide steps stored by one
     * test do not reach the next.
     */
    @After
    fun clearStore() = SPUtils.getInstance().clear()

    @Test
    fun settingsViewBackAndItems() {
        val keyboard = KeyboardHarness()
        // click fails the test if the view has no click listener.
        keyboard.click(R.id.iv_switch_setting)
        assertNotNull(keyboard.shown().findViewById<View>(R.id.iv_item1))
        keyboard.click(R.id.iv_back)
        assertNotNull(keyboard.shown().findViewById<View>(R.id.vp_reply))

        // no activity open: MainActivity starts, then the page is asked for 500 ms later
        keyboard.click(R.id.iv_switch_setting)
        keyboard.click(R.id.iv_item1)
        assertEquals(MainActivity::class.java.name, shadowOf(keyboard.app).nextStartedActivity.component!!.className)
        // Nothing is broadcast yet, because the page request sits on the paused main looper.
        assertTrue(shadowOf(keyboard.app).broadcastIntents.none { it.action == PAGE })
        // Advancing the looper's clock 500 ms lets the delayed request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("store", shadowOf(keyboard.app).broadcastIntents.last { it.action == PAGE }.getStringExtra("pageName"))

        // with the app open the page is asked for at once
        Robolectric.buildActivity(Activity::class.java).setup()
        keyboard.click(R.id.iv_item2)
        assertEquals("exclusive", shadowOf(keyboard.app).broadcastIntents.last().getStringExtra("pageName"))
        keyboard.click(R.id.iv_item3)
        assertEquals("persona", shadowOf(keyboard.app).broadcastIntents.last().getStringExtra("pageName"))
        // nextStartedActivity consumes each started intent, and MainActivity's was taken earlier,
        // so null shows that items 2 and 3 started nothing.
        assertNull(shadowOf(keyboard.app).nextStartedActivity)

        // item 4 opens the VIP view for a user who is not VIP
        keyboard.click(R.id.iv_item4)
        // ll_products exists only in the VIP view, so finding it shows the switch happened.
        assertNotNull(keyboard.shown().findViewById<View>(R.id.ll_products))
    }

    @Test
    fun vipViewListsProductsStoredThroughThePlugin() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Hands the plugin a sendVipProductInfo call through MainActivity's engine. The payload
        // sits under an "arguments" key, and productList is a JSON string rather than a list.
        main.flutterEngine.invokeMethod(DancePlatformPlugin.METHOD_CHANNEL_NAME, "sendVipProductInfo", mapOf("arguments" to mapOf(
            "productList" to """[{"showGoodsId":"m1","showGoodsName":"月卡","showAmount":18.0},{"showGoodsId":"y1","showGoodsName":"年卡","showAmount":98.5,"originAmountDoc":"¥198"}]""",
            "defaultPayType" to 1)), object : MethodChannel.Result {
            // The result is ignored; the stored effect is checked through the VIP view instead.
            override fun success(result: Any?) {}
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        val keyboard = KeyboardHarness()
        // Switches straight to the VIP view. The second argument comes back below as the
        // eventCategory of the subscribe event.
        keyboard.ime.switchKeyboard("switch_vip_nominate", "设置")
        val rows = keyboard.shown().findViewById<LinearLayout>(R.id.ll_products)
        assertEquals(2, rows.childCount)
        assertEquals("年卡", rows.getChildAt(1).findViewById<TextView>(R.id.tv_vip_title).text.toString())
        // Prices print without a trailing .0: 98.5 stays 98.5, while 18.0 shows as 18.
        assertEquals("98.5", rows.getChildAt(1).findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("18", rows.getChildAt(0).findViewById<TextView>(R.id.tv_price).text.toString())
        // Selecting the second row moves the selection mark to it and logs an event whose extra is
        // that product's showGoodsId, y1.
        rows.getChildAt(1).performClick()
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById<View>(R.id.iv_selected).visibility)
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById<View>(R.id.iv_selected).visibility)
        // events holds (name, params) pairs, and the last one is the event this click produced.
        val event = AppChannelUtils.events.last()
        assertEquals("订阅会员" to "设置", event.first to event.second.getString("eventCategory"))
        assertEquals("y1", event.second.getString("extra"))
    }

    companion object {
        /**
         * Action of the broadcast that asks the host to open a page named by its pageName extra.
         */
        const val PAGE = "com.lantavel.ACTION_OPEN_FLUTTER_PAGE"
    }
}
