/*
 * A RelativeLayout with the RoundedViewSupport hooks, so it reads the same XML attributes and
 * draws between preDraw and postDraw like the other rounded views.
 */
package com.lantavel.mljp.widgets.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import kotlin.jvm.JvmOverloads
import unnamed.RoundedViewSupport

open class RoundedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    RoundedViewSupport {

    /**
     * Starts null, so only _config is set until something assigns a temporary config.
     */
    override var _temporarilyConfig: RoundedViewConfig? = null

    override var _config: RoundedViewConfig = RoundedViewConfig()

    init {
        if (attrs != null) initFromAttributes(context, attrs)
    }

    override fun draw(canvas: Canvas) {
        preDraw(canvas)
        super.draw(canvas)
        postDraw(canvas)
    }
}
