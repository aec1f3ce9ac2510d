/*
 * Checks the two overlay services the plugin can start: the floating ball, whose tap opens the
 * input method picker, and the hint shown while picking the default keyboard. Each service is
 * started by a plugin call on a live MainActivity's engine. Robolectric then builds the service
 * from the intent that call started, as the system would create it. Overlay windows are found
 * through Robolectric's window manager shadow, keeping only views that contain iv_float. Touches
 * go straight to the ball as MotionEvents, and its window layout params are read back to see where
 * it moved.
 */
package com.lantavel.mljp.service

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.lantavel.mljp.MainActivity
import com.lantavel.mljp.R
import com.lantavel.mljp.plugin.DancePlatformPlugin
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.AppChannelUtils
import unnamed.DpConverter

@RunWith(RobolectricTestRunner::class)
class OverlayServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    /** The overlay windows on screen (the activity's own window left out). */
    private fun windows() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
        .filter { it.findViewById<View>(R.id.iv_float) != null }
    private val mainLooper = shadowOf(Looper.getMainLooper())

    /** Starts a service through the plugin's method, as the system would create it. */
    private fun <T : android.app.Service> startThroughPlugin(method: String, type: Class<T>) =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine.invokeMethod(
            DancePlatformPlugin.METHOD_CHANNEL_NAME, method, mapOf("arguments" to null), object : MethodChannel.Result {
                override fun success(result: Any?) {}
                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
                override fun notImplemented() {}
            }).let { Robolectric.buildService(type, shadowOf(app).nextStartedService).create() }

    private fun touch(view: ImageView, action: Int, x: Float, y: Float) {
        // Down time and event time are both now, with meta state 0.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun floatingBallDragsSnapsAndOpensPickerOnTap() {
        // Grants the overlay permission that Settings.canDrawOverlays reports.
        ShadowSettings.setCanDrawOverlays(true)
        // Registers this app's InputService as an installed input method in InputMethodManager's
        // list.
        shadowOf(app.getSystemService(InputMethodManager::class.java))
            .setInputMethodInfoList(listOf(InputMethodInfo("com.lantavel.mljp", ".service.InputService", "mljp", null)))
        startThroughPlugin("showSwitchKeyboardOverlays", SwitchKeyboardOverlaysService::class.java)
        val window = windows().single()
        val ball = window.findViewById<ImageView>(R.id.iv_float)!!
        val params = window.layoutParams as WindowManager.LayoutParams

        // drag right by 40px and down by 30px: under END gravity x shrinks as the ball moves right
        touch(ball, MotionEvent.ACTION_DOWN, 100f, 100f)
        // x is set after the down event, so the move counts from it: 50 - (140 - 100) = 10.
        params.x = 50
        touch(ball, MotionEvent.ACTION_MOVE, 140f, 130f)
        assertEquals(10, params.x)
        // y after the move, to show that the release changes only x.
        val y = params.y
        Thread.sleep(250) // the service times the press with the wall clock
        touch(ball, MotionEvent.ACTION_UP, 140f, 130f)
        // Released while still on the near side, it snaps to x = 0, the end edge.
        assertEquals(0, params.x)
        assertEquals(y, params.y)

        // dragged past the middle, it snaps to the far edge
        touch(ball, MotionEvent.ACTION_DOWN, 100f, 100f)
        // Moving left by a whole screen width raises x by that much, past the middle.
        touch(ball, MotionEvent.ACTION_MOVE, 100f - DpConverter.screenWidth(), 100f)
        Thread.sleep(250) // the service times the press with the wall clock
        touch(ball, MotionEvent.ACTION_UP, 100f - DpConverter.screenWidth(), 100f)
        // The far edge is the screen width minus the ball's measured width.
        assertEquals(DpConverter.screenWidth() - ball.measuredWidth, params.x)

        // a short tap opens the input method picker, then reports it
        touch(ball, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(ball, MotionEvent.ACTION_UP, 100f, 100f)
        // Advances the looper 200 ms so work posted after the tap runs before the event is
        // checked.
        mainLooper.idleFor(Duration.ofMillis(200))
        assertEquals("点击悬浮球", AppChannelUtils.events.last().first)
    }

    @Test
    fun defaultKeyboardHintStopsItselfAfterThreeSeconds() {
        shadowOf(app.getSystemService(InputMethodManager::class.java))
            .setInputMethodInfoList(listOf(InputMethodInfo("com.lantavel.mljp", ".service.InputService", "mljp", null)))
        val controller = startThroughPlugin("showInputMethodPicker", SelectDefaultKeyboardOverlaysService::class.java)
        assertEquals(1, windows().size)
        // 2900 ms is just short of 3 s, so the service has not stopped itself yet; 200 ms more
        // crosses the limit.
        mainLooper.idleFor(Duration.ofMillis(2900))
        assertTrue(!shadowOf(controller.get()).isStoppedBySelf)
        mainLooper.idleFor(Duration.ofMillis(200))
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        // stopSelf only marks the shadow. destroy() runs onDestroy, and only then must the window
        // be gone.
        controller.destroy()
        assertEquals(0, windows().size)
    }
}
