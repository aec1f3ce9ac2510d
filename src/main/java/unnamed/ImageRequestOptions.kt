package unnamed

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 圆角请求选项：上两角、下两角或四角的半径，改动即时生效于同一个选项对象。
 */
class ImageRequestOptions : RequestOptions() {
    // top-left, top-right, bottom-right, bottom-left
    private val radii = FloatArray(4)

    fun setTopRadius(left: Float, right: Float) = update { radii[0] = left; radii[1] = right }

    fun setBottomRadius(left: Float, right: Float) = update { radii[3] = left; radii[2] = right }

    fun setRadius(radius: Float) = update { radii.fill(radius) }

    private fun update(change: () -> Unit) {
        change()
        transform(GranularRoundedCorners(radii[0], radii[1], radii[2], radii[3]))
    }
}
