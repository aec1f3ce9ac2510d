package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep

/**
 * 接口请求参数公共转换类
 */
@Keep
data class RequestData<T>(val data: T)
