/*
 * Inflates a layout using the parent for layout params but leaves attaching to callers.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ViewInflater {
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
