// Stand-in for the maker's SDK in-app purchase service (a billing service, not served): it takes
// the order as the plugin builds it and answers unpaid, since no payment can be made here.
package com.yao.guang.base.services.function

import android.app.Activity
import unnamed.PurchaseError

class FunctionInnerBuy {
    private var userId: String? = null

    /** The order: goods id, quantity and commodity strategy. */
    class PZU {
        var goodsId: String? = null
        var count = 0
        var strategy: String? = null
        fun YUV(goodsId: String?) { this.goodsId = goodsId }
        fun fy6(count: Int) { this.count = count }
        fun dBR(strategy: String) { this.strategy = strategy }
    }

    /** A paid order. */
    class Ddv(private val orderId: String) {
        fun PZU(): String = orderId
    }

    fun dBR(userId: String?) { this.userId = userId }

    fun fBq(activity: Activity, payType: Int, order: PZU, onSuccess: (Ddv) -> Unit, onFail: (PurchaseError) -> Unit) {
        onFail(PurchaseError(-1, "未支付: ${order.goodsId}"))
    }
}
