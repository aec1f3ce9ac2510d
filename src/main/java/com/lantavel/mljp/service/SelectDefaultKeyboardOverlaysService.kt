/*
 * Inflates one overlay layout into a translucent, non-focusable TYPE_APPLICATION_OVERLAY window
 * that wraps its content, with bottom and horizontal-centre gravity and a vertical offset of minus
 * the screen height. All setup happens in onCreate, and onBind returns null, so the service cannot
 * be bound. The view, window manager and layout params are kept in fields so that the delayed stop
 * and onDestroy work on the same window.
 */
package com.lantavel.mljp.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.annotation.RequiresApi

import com.lantavel.mljp.R

import unnamed.DpConverter

/**
 * Shows a transient overlay window for about three seconds, then stops itself; onDestroy removes
 * the window if it was added.
 */
class SelectDefaultKeyboardOverlaysService : Service() {

    /**
     * Stays null if inflation fails, and then the parent check in onDestroy skips removal.
     */
    private var overlayView: View? = null
    private var iconView: ImageView? = null
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * TYPE_APPLICATION_OVERLAY exists only from API 26, so onCreate is marked as requiring Android
     * O.
     */
    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()
        try {
            val inflater = LayoutInflater.from(applicationContext)
            overlayView = inflater.inflate(R.layout.layout_select_default_keyboard_overlays, null)
            iconView = overlayView?.findViewById(R.id.iv_float)
            overlayView!!.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            val screenHeight = DpConverter.screenHeight()
            layoutParams = WindowManager.LayoutParams().apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                format = PixelFormat.TRANSLUCENT
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                y = -screenHeight
            }
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            windowManager!!.addView(overlayView, layoutParams)
            // The stop is posted through the overlay view only after addView succeeded, so it runs
            // on the main thread roughly 3000 ms later; if addView throws, the catch stops the
            // service instead.
            overlayView?.postDelayed({ stopSelf() }, 3000)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Nothing is shown, so the service stops at once instead of waiting for the delayed stop.
            stopSelf()
        }
    }

    override fun onDestroy() {
        // Only a view that addView attached to a window has a parent to be removed from.
        if (overlayView?.parent != null) windowManager!!.removeView(overlayView)
        super.onDestroy()
    }

}
