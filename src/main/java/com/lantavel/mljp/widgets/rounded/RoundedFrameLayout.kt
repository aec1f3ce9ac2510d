/*
 * A RelativeLayout that wraps its drawing in the RoundedViewSupport preDraw and postDraw hooks and
 * starts from a default RoundedViewConfig.
 */
package com.lantavel.mljp.widgets.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import unnamed.RoundedViewSupport

/**
 * 圆角 RelativeLayout 版本
 */
open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RoundedViewSupport {

    override var _config: RoundedViewConfig = RoundedViewConfig()
    override var _temporarilyConfig: RoundedViewConfig? = null

    init {
        // Attributes are read only when an AttributeSet is given; otherwise the default config
        // stays.
        attrs?.let {
            initFromAttributes(context, attrs)
        }
    }

    override fun draw(canvas: Canvas) {
        preDraw(canvas)
        super.draw(canvas)
        postDraw(canvas)
    }
}
