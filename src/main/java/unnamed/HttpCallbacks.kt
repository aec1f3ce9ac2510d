package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 成功回调，并给出 Gson 解析的目标类型。
 */
interface ResponseConsumer<T> {
    fun accept(t: T)

    fun responseType(): Type
}

interface ErrorConsumer<T> {
    fun accept(t: T)
}

/**
 * 类型化回调：解析类型取自子类写下的类型参数。
 */
abstract class HttpCallback<T : Any> : ResponseConsumer<T> {
    abstract fun onSuccess(response: T)

    override fun accept(t: T) = onSuccess(t)

    override fun responseType(): Type =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
