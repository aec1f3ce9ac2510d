/*
 * Common parent that makes each bean a data-binding BaseObservable.
 */
package com.lantavel.mljp.bean

import androidx.databinding.BaseObservable

public open class BaseBean : BaseObservable() {

}
