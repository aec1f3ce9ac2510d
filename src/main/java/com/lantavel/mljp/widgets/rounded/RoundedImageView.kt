/*
 * An ImageView whose drawing is bracketed by RoundedViewSupport hooks: XML attributes seed the
 * config once at construction, then each draw runs preDraw, the normal ImageView draw and postDraw
 * on one canvas.
 */
package com.lantavel.mljp.widgets.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import kotlin.jvm.JvmOverloads
import unnamed.RoundedViewSupport

open class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr),
    RoundedViewSupport {

    override var _temporarilyConfig: RoundedViewConfig? = null

    override var _config: RoundedViewConfig = RoundedViewConfig()

    init {
        // Views built in code skip this and keep the default RoundedViewConfig.
        if (attrs != null) initFromAttributes(context, attrs)
    }

    override fun draw(canvas: Canvas) {
        preDraw(canvas)
        super.draw(canvas)
        postDraw(canvas)
    }
}
