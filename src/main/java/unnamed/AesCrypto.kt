package unnamed

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES 加解密，密文以 Base64 文本传输。
 */
class AesCrypto private constructor() {

    fun encrypt(src: String, key: String, iv: String, transformation: String, algorithm: String): String {
        val cipher = cipher(Cipher.ENCRYPT_MODE, key, iv, transformation, algorithm)
        return Base64.getEncoder().encodeToString(cipher.doFinal(src.toByteArray(Charsets.UTF_8)))
    }

    fun decrypt(src: String, key: String, iv: String, transformation: String, algorithm: String): String {
        val cipher = cipher(Cipher.DECRYPT_MODE, key, iv, transformation, algorithm)
        return String(cipher.doFinal(Base64.getDecoder().decode(src.trim())), Charsets.UTF_8)
    }

    private fun cipher(mode: Int, key: String, iv: String, transformation: String, algorithm: String): Cipher {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), algorithm), IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
        return cipher
    }

    companion object {
        private val instance = AesCrypto()

        fun getInstance() = instance
    }
}
