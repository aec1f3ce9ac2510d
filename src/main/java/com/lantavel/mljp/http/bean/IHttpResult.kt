/*
 * Shared response shape: code, costTime, msg and a covariant, read-only data payload.
 */
package com.lantavel.mljp.http.bean

interface IHttpResult<out T> {
    var code: Int
    var costTime: Int
    var msg: String
    val data: T
}
