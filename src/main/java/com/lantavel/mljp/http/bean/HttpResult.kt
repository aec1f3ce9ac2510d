package com.lantavel.mljp.http.bean

/**
 * {
"code": 0,
"msg": "Succeed",
"timeZone": "+8",
"costTime": 5,
"data": {}
}
 */
data class HttpResult<out T>(override val data: T, override var code: Int, override var costTime: Int, override var msg: String) : IHttpResult<T>
