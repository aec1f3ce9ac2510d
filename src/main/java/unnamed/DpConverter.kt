package unnamed

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * dp 与 px 换算，屏幕宽高（px）
 */
object DpConverter {
    fun dpToPx(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())

    fun screenWidth(): Int = ScreenUtils.getScreenWidth()

    fun screenHeight(): Int = ScreenUtils.getScreenHeight()
}
