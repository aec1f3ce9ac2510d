package com.lantavel.mljp.widgets.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView
import unnamed.RoundedViewSupport

open class RoundedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr),
    RoundedViewSupport {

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
