package com.lantavel.mljp.widgets.rounded

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import unnamed.RoundedViewSupport

/**
 * 圆角色块：用配置的画笔填充圆角矩形，四边留出 defaultDrawOffset。
 */
open class RoundedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), RoundedViewSupport {

    override var _temporarilyConfig: RoundedViewConfig? = null

    override var _config: RoundedViewConfig = RoundedViewConfig()

    open val defaultDrawOffset: Float
        get() = 0f

    init {
        if (attrs != null) initFromAttributes(context, attrs)
    }

    override fun onDraw(canvas: Canvas) {
        val config = _temporarilyConfig ?: _config
        val offset = defaultDrawOffset
        canvas.drawRoundRect(offset, offset, width - offset, height - offset, config.radius, config.radius, config.paint)
        postDraw(canvas)
    }
}
