package com.lantavel.mljp.widgets.rounded

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import com.lantavel.mljp.R
import kotlin.jvm.JvmOverloads

open class RoundedShadowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RoundedView(context, attrs, defStyleAttr) {
    /**
     * Get X offset for the shadow.
     * @return The shadow X offset
     */
    var shadowOffsetX = 0f
        private set

    /**
     * Get color of the shadow.
     * @return The shadow color
     */
    var shadowColor = 0
        private set

    /**
     * Get Y offset for the shadow.
     * @return The shadow Y offset
     */
    var shadowOffsetY = 0f
        private set

    /**
     * Get padding for the shadow.
     * @return The shadow padding
     */
    var shadowPadding = 0f
        private set

    /**
     * Get blur radius for the shadow.
     * @return The shadow blur radius
     */
    var shadowBlur = 0f
        private set

    init {
        // Shadow layers on non-text drawing need hardware support from API 28, so earlier versions
        // render this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        // The layout editor preview skips styled attributes, so every shadow value stays at zero.
        if (!isInEditMode) {
            loadAttributes(context, attrs)
        }
    }

    override val defaultDrawOffset: Float
        get() = shadowPadding

    /**
     * Specifies the shadow parameters.
     * @param blurRadius Shadow blur radius
     * @param offsetX    Shadow X offset
     * @param offsetY    Shadow Y offset
     * @param color      The shadow color
     */
    fun refreshShadow(
            blurRadius: Float = this.shadowBlur,
            offsetX: Float = this.shadowOffsetX,
            offsetY: Float = this.shadowOffsetY,
            color: Int = this.shadowColor,
            refresh: Boolean = true
    ) {
        this.shadowBlur = blurRadius
        this.shadowOffsetX = offsetX
        this.shadowOffsetY = offsetY
        this.shadowColor = color

        // This is the room the shadow needs past the view edge. For example, blur 4 with offsets 2
        // and 3 gives 1.5 * 4 + 3 = 9.
        shadowPadding = SHADOW_PADDING_MULTIPLIER * blurRadius + maxOf(offsetX, offsetY)
        _config.paint.setShadowLayer(blurRadius, offsetX, offsetY, color)

        if (refresh) invalidate()
    }

    /**
     * {@inheritDoc}
     */
    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        // Bounds grow by shadowPadding on every side so the shadow is not clipped. For example,
        // padding 9 turns left 10 into 1 and right 100 into 109.
        super.layout(
                Math.round(l - shadowPadding),
                Math.round(t - shadowPadding),
                Math.round(r + shadowPadding),
                Math.round(b + shadowPadding)
        )
    }

    /**
     * Load the attributes from an XML file.
     * @param context The context
     * @param attrs   The attributes
     */
    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) {
            return
        }

        if (attrs == null) {
            return
        }

        val obtainedAttributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedShadowView, 0, 0)

        obtainedAttributes?.let { attributes ->
            try {
                shadowBlur = attributes.getDimension(R.styleable.RoundedShadowView_rvShadowRadius, 0f)
                shadowOffsetX = attributes.getDimension(R.styleable.RoundedShadowView_rvShadowOffsetX, 0f)
                shadowOffsetY = attributes.getDimension(R.styleable.RoundedShadowView_rvShadowOffsetY, 0f)
                shadowColor = attributes.getColor(R.styleable.RoundedShadowView_rvShadowColor, Color.TRANSPARENT)
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws.
                attributes.recycle()
            }

            // This runs after recycling. It recomputes shadowPadding and applies the layer from
            // the loaded fields, which the default arguments pass through.
            refreshShadow(refresh = true)
        }
    }

    companion object {
        const val SHADOW_PADDING_MULTIPLIER = 1.5f
    }
}
