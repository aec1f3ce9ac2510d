/*
 * Checks application start-up and activity tracking under Robolectric. The application must be
 * AppContext and the same object as its static instance. Preferences must round-trip through
 * SPUtils. ActivityManager must follow one activity through its lifecycle.
 */
package com.lantavel.mljp

import android.app.Activity
import com.blankj.utilcode.util.SPUtils
import com.lantavel.mljp.common.ActivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppChannelUtils

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsAndTracksActivities() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppContext)
        // Code that reads AppContext.instance gets the very object Robolectric created.
        assertSame(app, AppContext.instance)
        // before the user accepts the agreement the SDK starts without privacy: attribution is refused
        AppChannelUtils.requestDeviceInfo(0) { assertEquals(403, it.code) }
        // tools and the key-value store are ready: SPUtils and ToolsInit work
        SPUtils.getInstance().put("userId", "u1")
        assertEquals("u1", SPUtils.getInstance().getString("userId"))

        // Created only: the next assertion shows that creation alone is not counted as having
        // activities.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        assertFalse(ActivityManager.hasActivities())
        controller.start()
        // hasActivities follows start and stop, so it turns true here and false again after stop.
        assertTrue(ActivityManager.hasActivities())
        assertSame(controller.get(), ActivityManager.getTopActivity())
        controller.stop()
        assertFalse(ActivityManager.hasActivities())
        controller.destroy()
        // After destroy the activity must also be gone from activityAliveStack, not only stopped.
        assertFalse(ActivityManager.activityAliveStack.contains(controller.get()))
    }
}
