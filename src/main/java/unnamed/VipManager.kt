/*
 * Builds the membership product list inside a keyboard panel and reports which product a user
 * taps, tagged with how the panel was entered. setup wires the back button once. Each setSource
 * call stores the source and rebuilds the rows from KeyboardDataStore. A row tap moves the
 * selection and rebuilds again. Every view access goes through the nullable binding, so a null
 * binding turns all of this into no-ops.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lantavel.mljp.databinding.ItemKvVipPriceBinding
import com.lantavel.mljp.databinding.KeyboardViewToVipBinding
import com.lantavel.mljp.service.InputService
import java.math.BigDecimal

/**
 * 会员推荐视图控制器：列出宿主保存的会员商品，记录进入来源用于埋点。
 */
class VipManager(
    val inputService: InputService,
    val keyboardView: View
) {
    private val binding: KeyboardViewToVipBinding? = DataBindingUtil.bind(keyboardView)
    private var source: String? = null
    /**
     * Index of the marked row, starting at the first product; it is kept across setSource calls,
     * so after the list shrinks no row may show the mark.
     */
    private var selected = 0

    fun setup() {
        binding?.ivBack?.setOnClickListener { inputService.switchKeyboard("switch_paste_reply") }
    }

    /**
     * Called each time the view is shown, so the list is built then, from the products stored now.
     */
    fun setSource(source: String?) {
        this.source = source
        showProducts()
    }

    private fun showProducts() {
        val container = binding?.llProducts ?: return
        // Clearing first lets each rebuild replace the rows instead of appending a second copy.
        container.removeAllViews()
        KeyboardDataStore.getProductList().forEachIndexed { index, product ->
            val row = ItemKvVipPriceBinding.inflate(LayoutInflater.from(container.context), container, true)
            row.tvVipTitle.text = product.showGoodsName
            // Going through the Double's string avoids binary digits, and toPlainString avoids
            // exponent form: 18.0 gives "18", 180.0 gives "180" rather than "1.8E+2"; a null
            // amount leaves the text null.
            row.tvPrice.text = product.showAmount?.let { BigDecimal(it.toString()).stripTrailingZeros().toPlainString() }
            row.tvOriginalPrice.text = product.originAmountDoc
            row.tvPriceTip.text = product.showDoc
            // INVISIBLE rather than GONE keeps the mark's space, so rows keep the same layout
            // whether selected or not.
            row.ivSelected.visibility = if (index == selected) View.VISIBLE else View.INVISIBLE
            row.clContainer.setOnClickListener {
                selected = index
                // Redrawing every row is how the mark moves from the old row to the new one.
                showProducts()
                EventTracker.track("AI人设键盘页面", "订阅会员", "点击", source, product.showGoodsId)
            }
        }
    }
}
