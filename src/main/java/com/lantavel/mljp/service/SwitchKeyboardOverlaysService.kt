/*
 * Keeps a 55 dp draggable floating icon in a TYPE_APPLICATION_OVERLAY window anchored to the right
 * edge, and offers the input method picker when the icon is tapped. In onCreate, a touch listener
 * drags the window and treats a press shorter than 200 ms as a tap; a longer press snaps the
 * window to one side. When ActivityManager reports no activities, a tap first makes the window
 * focusable, then restores FLAG_NOT_FOCUSABLE after a ROM-dependent delay; an input method change
 * also restores it. The listener, helpers and receiver share the layout params and apply them
 * through updateViewLayout.
 */
package com.lantavel.mljp.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.annotation.RequiresApi

import com.lantavel.mljp.R
import com.lantavel.mljp.common.ActivityManager

import unnamed.DpConverter
import unnamed.RomUtils
import unnamed.EventTracker

class SwitchKeyboardOverlaysService : Service() {

    private var overlayView: View? = null
    private var iconView: ImageView? = null
    private var windowManager: WindowManager? = null
    /**
     * Mutated in place by dragging, snapping and the flag helpers; it is set before the touch
     * listener and receiver are attached.
     */
    private var layoutParams: WindowManager.LayoutParams? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()
        try {
            val inflater = LayoutInflater.from(applicationContext)
            overlayView = inflater.inflate(R.layout.layout_switch_keyboard_overlays, null)
            iconView = overlayView?.findViewById(R.id.iv_float)
            overlayView!!.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            val screenHeight = DpConverter.screenHeight()
            layoutParams = WindowManager.LayoutParams().apply {
                width = DpConverter.dpToPx(55)
                height = DpConverter.dpToPx(55)
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                format = PixelFormat.TRANSLUCENT
                gravity = Gravity.END
                // Integer division: a 2400 px screen gives 2400 / 2 / 3 = 400, so y starts at
                // -400.
                y = -(screenHeight / 2 / 3)
            }
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            windowManager!!.addView(overlayView, layoutParams)

            // 设置触摸监听事件
            iconView!!.setOnTouchListener(object : View.OnTouchListener {
                private var touchStartX = 0f
                private var touchStartY = 0f
                // Only the press time is compared on ACTION_UP, so a fast, short drag still counts
                // as a tap.
                private var touchDownTime = 0L // 记录按下的时间

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchStartX = event.rawX
                            touchStartY = event.rawY
                            touchDownTime = System.currentTimeMillis() // 记录按下的时间
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val diffX = (event.rawX - touchStartX).toInt()
                            val diffY = (event.rawY - touchStartY).toInt()
                            // With END gravity x counts from the right edge, so a 10 px move to
                            // the right gives diffX = 10 and lowers x by 10. The start point is
                            // reset after each move, so each delta is measured from the previous
                            // event.
                            layoutParams!!.x -= diffX
                            layoutParams!!.y += diffY
                            windowManager!!.updateViewLayout(overlayView, layoutParams)
                            touchStartX = event.rawX
                            touchStartY = event.rawY
                        }

                        MotionEvent.ACTION_UP -> {
                            val clickDuration = System.currentTimeMillis() - touchDownTime
                            if (clickDuration < 200) {
                                // 200毫秒内触发的为点击事件
                                handleIconClick(v)
                            } else {
                                // 设置悬浮球吸附屏幕边缘的逻辑
                                val screenWidth = DpConverter.screenWidth()
                                // Because x counts from the right edge, a value above half the
                                // width means the icon sits in the left half: on a 1080 px screen
                                // with x = 700, it moves to 1080 minus the icon width, flush left;
                                // otherwise x = 0 puts it against the right edge.
                                if (layoutParams!!.x > screenWidth / 2) {
                                    layoutParams!!.x = screenWidth - iconView!!.measuredWidth
                                } else {
                                    layoutParams!!.x = 0
                                }
                                windowManager!!.updateViewLayout(overlayView, layoutParams)
                            }
                            return true
                        }
                    }
                    return true
                }
            })

            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED)
            // Registered after the window and listener are set up; if an earlier step throws, the
            // unregister in onDestroy hits the IllegalArgumentException it catches.
            registerReceiver(inputBroadcastReceiver, filter)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            unregisterReceiver(inputBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            // onCreate failed before the receiver was registered.
        }
        // Only a view that addView attached to a window has a parent to be removed from.
        if (overlayView?.parent != null) windowManager!!.removeView(overlayView)
        super.onDestroy()
        // Starting the service from its own onDestroy requests a fresh instance, whose onCreate
        // adds a new overlay, so destroying the service brings the icon back.
        val intent = Intent(
            this, SwitchKeyboardOverlaysService::class.java
        )
        startService(intent)
    }

    // 处理点击行为
    private fun handleIconClick(v: View) {
        // Without activities the window drops FLAG_NOT_FOCUSABLE before the picker opens; with
        // activities, only the picker is shown and the flags stay as they are.
        if (!ActivityManager.hasActivities()) {
            makeTouchModal()
            // 显示输入法选择器
            showPickerDelayed(v)
            // 设置悬浮球为不可获取焦点
            if (RomUtils.isHarmonyOs()) {
                val osVersion = RomUtils.getRomVersion() ?: "0.0"
                // The major version, before the first dot, is compared: "3.0" and "10.0" wait
                // 4000 ms, while "2.0" and the "0.0" fallback wait 200 ms.
                if ((osVersion.substringBefore('.').toIntOrNull() ?: 0) > 2) {
                    setNotFocusableDelayed(v, 4000)
                } else {
                    setNotFocusableDelayed(v, 200)
                }
            } else if (RomUtils.isColorOs()) {
                // ColorOS
                setNotFocusableDelayed(v, 4000)
            } else {
                // 其他系统
                setNotFocusableDelayed(v, 200)
            }
        } else {
            showPickerDelayed(v)
        }
    }

    // 设置为可获取焦点（可以接受事件）
    fun makeTouchModal() {
        layoutParams?.apply {
            // Assigning replaces the whole flags value, so FLAG_NOT_FOCUSABLE is cleared and the
            // window can take focus until setNotFocusableDelayed sets it back.
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            windowManager?.updateViewLayout(overlayView, this)
        }
    }

    // 延迟设置为不可获取焦点
    fun setNotFocusableDelayed(v: View, delayMillis: Long) {
        // Runs on the view's message queue after delayMillis, so a delay of 0 still defers to a
        // later pass. This assignment likewise replaces FLAG_NOT_TOUCH_MODAL instead of adding to
        // it.
        v.postDelayed({
            val params = layoutParams
            params?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            windowManager?.updateViewLayout(overlayView, params!!)
        }, delayMillis)
    }

    private fun showPickerDelayed(v: View) {
        // The picker opens 150 ms after the tap; in the no-activity case, makeTouchModal has
        // already updated the window by then.
        v.postDelayed({ showInputMethodPicker() }, 150)
    }

    private fun showInputMethodPicker() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val inputMethodList = imm.inputMethodList
        // With no input methods in the list, neither the picker nor the tracking event happens.
        if (inputMethodList.isNotEmpty()) {
            imm.showInputMethodPicker()
            EventTracker.track("启用键盘体验页面", "点击悬浮球", "点击")
        }
    }

    /**
     * Initialised with the instance, before onCreate runs, so it exists when registerReceiver uses
     * it.
     */
    private val inputBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_INPUT_METHOD_CHANGED) {
                iconView?.let {
                    setNotFocusableDelayed(it, 0)
                }
            }
        }
    }

}
