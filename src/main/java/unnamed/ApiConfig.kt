package unnamed

/**
 * 接口地址：系统属性 mljp.api.url 可改写，默认指向本机的键盘服务。必须以 / 结尾。
 */
object ApiConfig {
    fun baseUrl(): String = System.getProperty("mljp.api.url") ?: "http://localhost:8321/"
}
