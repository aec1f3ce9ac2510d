package com.lantavel.mljp.widgets.rounded

import android.graphics.Paint

/**
 * 圆角半径、描边，以及填充用的画笔（px）
 */
class RoundedViewConfig {
    var radius = 0f
    var borderWidth = 0f
    var borderColor = 0
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
}
