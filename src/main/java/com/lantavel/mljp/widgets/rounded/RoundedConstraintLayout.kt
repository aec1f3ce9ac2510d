/*
 * A ConstraintLayout that wraps its drawing in the preDraw and postDraw hooks of
 * RoundedViewSupport, keeping its settings in the _config and _temporarilyConfig properties that
 * interface requires. Constructors that receive attributes pass them to initFromAttributes, while
 * the context-only one keeps the default config.
 */
package com.lantavel.mljp.widgets.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.RoundedViewSupport

/**
 * 圆角 ConstraintLayout 版本
 */
class RoundedConstraintLayout : ConstraintLayout, RoundedViewSupport {

    override var _config: RoundedViewConfig = RoundedViewConfig()
    override var _temporarilyConfig: RoundedViewConfig? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initFromAttributes(context, attrs)
    }

    // ConstraintLayout 1.1 has no defStyleRes constructor, so defStyleRes is not passed on.
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr) {
        initFromAttributes(context, attrs)
    }

    /**
     * super.draw paints the background and children, so all of that falls between the two hooks.
     */
    override fun draw(canvas: Canvas) {
        preDraw(canvas)
        super.draw(canvas)
        postDraw(canvas)
    }
}
