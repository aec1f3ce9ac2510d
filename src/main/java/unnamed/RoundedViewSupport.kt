package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lantavel.mljp.R
import com.lantavel.mljp.widgets.rounded.RoundedViewConfig

/**
 * 圆角视图：绘制前按圆角裁剪，绘制后描边。_temporarilyConfig 不为空时优先使用。
 */
interface RoundedViewSupport {
    var _config: RoundedViewConfig
    var _temporarilyConfig: RoundedViewConfig?

    fun initFromAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundedView)
        try {
            _config.radius = a.getDimension(R.styleable.RoundedView_rvRadius, 0f)
            _config.borderWidth = a.getDimension(R.styleable.RoundedView_rvBorderWidth, 0f)
            _config.borderColor = a.getColor(R.styleable.RoundedView_rvBorderColor, 0)
        } finally {
            a.recycle()
        }
    }

    fun preDraw(canvas: Canvas) {
        val config = _temporarilyConfig ?: _config
        if (config.radius > 0f) canvas.clipPath(roundedPath(config))
    }

    fun postDraw(canvas: Canvas) {
        val config = _temporarilyConfig ?: _config
        if (config.borderWidth <= 0f) return
        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = config.borderWidth
            color = config.borderColor
        }
        canvas.drawPath(roundedPath(config), border)
    }

    private fun roundedPath(config: RoundedViewConfig): Path {
        val view = this as View
        val rect = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
        return Path().apply { addRoundRect(rect, config.radius, config.radius, Path.Direction.CW) }
    }
}
