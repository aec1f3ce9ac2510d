package com.lantavel.mljp.http.bean

/**
 * http请求的data字段是个列表，这种返回值统一结构是
 * {
"code": 0,
"msg": "Succeed",
"timeZone": "+8",
"costTime": 2,
"data": {
"contentId": "142",
"currPage": 1,
"pageSize": 10,
"total": 20,
"hasNext": true,
"dataList": [
{}, ....
      ]
    }
}
 */
open class HttpResultList<out T>(override val data: T, override var code: Int, override var costTime: Int, override var msg: String) : IHttpResult<T> {
    /**
     * Paging fields sit beside data, not in the constructor, and start at null, 0 or false.
     */
    var contentId: String? = null
    var currPage: Int = 0
    var pageSize: Int = 0
    var total: Int = 0
    /**
     * hasNext is not computed here from currPage, pageSize and total.
     */
    var hasNext: Boolean = false
}
