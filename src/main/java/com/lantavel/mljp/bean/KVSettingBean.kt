/*
 * Plain pair of integers with no Gson annotations; both read 0 until set.
 */
package com.lantavel.mljp.bean

class KVSettingBean : BaseBean() {
    var type = 0
    var value = 0
}
