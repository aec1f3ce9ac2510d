package unnamed

/**
 * 接口密钥（AES-128，各 16 字节）：系统属性 mljp.api.key / mljp.api.secret 可改写。
 */
object CryptoConfig {
    fun key(): String = System.getProperty("mljp.api.key") ?: "mljpBodyKey2026!"

    fun secretKey(): String = System.getProperty("mljp.api.secret") ?: "mljpSignSecret26"
}
