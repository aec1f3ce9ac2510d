/*
 * Builds the real InputService under Robolectric and binds it to an EditText the way the system
 * starts an input method. Tests can then read the shown view, tap keys and watch the editor's
 * text. Construction order matters. First old activities are finished, then the service is created
 * and its input method interface is started on the editor's connection. After that the input view
 * is made and set, and the IME window's decor view is attached as an overlay before the main
 * looper is drained. Tests act through shown(), click(), tapItem() and type(), and use await() for
 * work finished off the main thread.
 */
package com.lantavel.mljp.service

import android.inputmethodservice.InputMethodService
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import keyboardservice.KeyboardService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The real InputService created with the app and bound to a real editor, as the system does it,
 * against the keyboard service stand-in.
 */
class KeyboardHarness {
    // ActivityManager is process-wide: activities left by earlier tests are dropped first
    private val noActivities = com.lantavel.mljp.common.ActivityManager.finishAll()
    /**
     * The shared keyboard service; tapOffline stops it and restarts it on the port it had.
     */
    val service = KeyboardService.shared()
    val app = RuntimeEnvironment.getApplication()
    val controller = Robolectric.buildService(InputService::class.java).create()
    val ime: InputService = controller.get()
    val editor = EditText(app)

    init {
        val info = EditorInfo()
        val connection = editor.onCreateInputConnection(info)
        // Starting input through the InputMethod interface binds the editor's connection, so text
        // the keyboard commits lands in editor.
        val method = ime.onCreateInputMethodInterface() as InputMethod
        method.startInput(connection, info)
        ime.onInitializeInterface()
        ime.setInputView(ime.onCreateInputView())
        ime.onEvaluateInputViewShown()
        // the IME's own window needs a system token; an overlay window attaches its views instead
        app.getSystemService(android.view.WindowManager::class.java).addView(ime.window.window!!.decorView,
            android.view.WindowManager.LayoutParams(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY))
        // Drains the main-looper work posted during setup before any test looks at the view.
        idle()
    }

    /** The view now shown as the input view, measured and laid out at 1080 x 900 px. */
    fun shown(): View {
        // inputArea is the frame InputMethodService places the input view in.
        val frame = (ime as InputMethodService).window.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.inputArea)
        // A single-child wrapper without an id is skipped, so callers get the service's own root
        // view.
        val root = frame.getChildAt(0).let { if (it is android.view.ViewGroup && it.childCount == 1 && it.id == View.NO_ID) it.getChildAt(0) else it }
        // Measuring and laying out on every call lets RecyclerView bind its rows, which item()
        // depends on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 900)
        return root
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun copy(text: String) = app.getSystemService(android.content.ClipboardManager::class.java)
        .setPrimaryClip(android.content.ClipData.newPlainText(null, text))

    fun type(text: String) {
        editor.setText(text)
        // Caret at the end, so committed text goes after what was typed.
        editor.setSelection(text.length)
    }

    /** The persona or topic at position on the shown page of the pager. */
    fun item(pagerId: Int, position: Int): View {
        val pager = shown().findViewById<androidx.viewpager.widget.ViewPager>(pagerId)
        // The child at the currentItem index is taken as the visible page, which holds only while
        // the pager's children are in page order.
        val page = pager.getChildAt(pager.currentItem) as androidx.recyclerview.widget.RecyclerView
        // The !! fails the test when the row at position is not bound on that page.
        return page.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the persona or topic at position on the shown page of the pager. */
    fun tapItem(pagerId: Int, position: Int) {
        // item taps within a second of the last one are dropped, by the wall clock
        (lastTap + 1050 - System.currentTimeMillis()).takeIf { it > 0 }?.let { Thread.sleep(it) }
        item(pagerId, position).performClick()
        // Recorded after the tap. A tap 300 ms later, even from another harness, first sleeps 1050
        // - 300 = 750 ms.
        lastTap = System.currentTimeMillis()
    }

    /** Taps the item with the keyboard service down, waits until its spinner is gone, then starts the service again. */
    fun tapOffline(pagerId: Int, position: Int) {
        // Saved so the service comes back on the same port.
        val port = service.port
        service.stop()
        try {
            tapItem(pagerId, position)
            // The hidden spinner marks the failed request as finished.
            await { item(pagerId, position).findViewById<View>(com.lantavel.mljp.R.id.iv_loading).visibility == View.GONE }
        } finally {
            // In finally, so the service is restarted even when the wait times out.
            service.start(port)
        }
    }

    companion object {
        /**
         * Kept in the companion, so the spacing holds across harnesses and tests in one process.
         */
        private var lastTap = 0L
    }

    fun click(id: Int) = check(shown().findViewById<View>(id).performClick())

    /** Lets the io thread and the main looper (its clock too) run until check holds (10 s at most). */
    fun await(check: () -> Boolean) {
        // Each round moves looper time 50 ms but sleeps only 20 ms, so posted delays pass faster
        // than real time; a 500 ms delay is done after 10 rounds.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (check()) return
            // The condition is tested before the deadline, so one that holds on the last round
            // still passes.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
