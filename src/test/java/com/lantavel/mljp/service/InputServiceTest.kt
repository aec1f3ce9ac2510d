package com.lantavel.mljp.service

import androidx.viewpager.widget.ViewPager
import com.lantavel.mljp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.KeyboardDataStore
import unnamed.ToolsInit

@RunWith(RobolectricTestRunner::class)
class InputServiceTest {
    @Test
    fun startsAsksTopicsAndShowsPersonaPagesOfNine() {
        ToolsInit.put("personalList", (1..11).joinToString(",", "[", "]") { """{"id":$it,"name":"人设$it"}""" })
        val keyboard = KeyboardHarness()
        keyboard.await { KeyboardDataStore.getCategoryList().isNotEmpty() }
        assertEquals("破冰开场", KeyboardDataStore.getCategoryList()[0].category)
        val view = keyboard.shown()
        val pager = view.findViewById<ViewPager>(R.id.vp_reply)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(2, view.findViewById<android.widget.LinearLayout>(R.id.ll_indicator).childCount)
        val page = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        assertEquals(9, page.adapter!!.itemCount)
        assertTrue(page.childCount > 0)
    }
}
