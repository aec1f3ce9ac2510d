// Stand-in for the keyboard HTTP service (a server that can't be had here). It decrypts each
// request with the body key and encrypts each answer as the client does, reads the device from the
// Authorization header, and computes every answer from the request: topic categories and openers
// from keyboard-service.json, replies and polish from the sent words, the persona and the
// intimacy, and a per-device free-use count that ends in code 103002.
package keyboardservice

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import unnamed.CryptoConfig

class KeyboardService(private val key: String = CryptoConfig.key(), private val freeUses: Int = 3) {
    private val gson = Gson()
    private val data = JsonParser.parseReader(
        KeyboardService::class.java.getResourceAsStream("keyboard-service.json")!!.reader()
    ).asJsonObject
    private val used = HashMap<String, Int>()
    private val openerCount = HashMap<String, Int>()
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://localhost:$port/"

    fun start(port: Int = 0): KeyboardService {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/innovate-keyboard-service/api/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() = server?.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/innovate-keyboard-service/api/")
        val deviceId = runCatching {
            JsonParser.parseString(exchange.requestHeaders.getFirst("Authorization")).asJsonObject["deviceId"].asString
        }.getOrNull()
        val request = runCatching { JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, exchange.requestBody.reader().readText())) }
            .getOrNull()
        if (deviceId == null || request == null || !request.isJsonObject) {
            reply(exchange, 400, "bad request")
            return
        }
        val body = request.asJsonObject["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val envelope = when (path) {
            "prologue/queryPrologueConfig" -> ok(categories())
            "prologue/prlSpeech", "persona/speech", "persona/polish" -> {
                val count = used[deviceId] ?: 0
                if (count >= freeUses) {
                    mapOf("code" to 103002, "msg" to "无免费赠送次数", "costTime" to 0, "data" to null)
                } else {
                    val answer = if (path == "prologue/prlSpeech") opener(body["xid"]?.asString) else persona(path, body, freeUses - count - 1)
                    if (answer != null) used[deviceId] = count + 1
                    answer?.let { ok(it) } ?: mapOf("code" to 404, "msg" to "话题不存在", "costTime" to 0, "data" to null)
                }
            }
            else -> {
                reply(exchange, 404, "not found")
                return
            }
        }
        reply(exchange, 200, crypt(Cipher.ENCRYPT_MODE, gson.toJson(envelope)))
    }

    private fun ok(data: Any) = mapOf("code" to 0, "msg" to "Succeed", "costTime" to 1, "data" to data)

    private fun categories() = data["categories"].asJsonArray.map { category ->
        val c = category.asJsonObject
        mapOf("category" to c["category"].asString, "info" to c["topics"].asJsonArray.map {
            val t = it.asJsonObject
            mapOf("id" to t["id"].asInt, "name" to t["name"].asString, "xid" to t["xid"].asString)
        })
    }

    /** The topic's openers are given in turn, one per request for that topic. */
    private fun opener(xid: String?): Map<String, Any>? {
        val topic = data["categories"].asJsonArray.flatMap { it.asJsonObject["topics"].asJsonArray }
            .map { it.asJsonObject }.firstOrNull { it["xid"].asString == xid } ?: return null
        val openers = topic["openers"].asJsonArray
        val n = openerCount.merge(xid!!, 1, Int::plus)!! - 1
        return mapOf("id" to topic["id"].asInt, "speech" to openers[n % openers.size()].asString)
    }

    /** Fills the persona's template with the user's words; high intimacy picks the warmer ending. */
    private fun persona(path: String, body: JsonObject, free: Int): Map<String, Any> {
        val words = (body["userWords"]?.asString ?: "").trim().replace(Regex("\\s+"), " ").trimEnd('。', '！', '？', '.', '!', '?')
        val id = body["id"]?.asInt ?: 0
        val persona = data["personas"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }
            ?: data["fallbackPersona"].asJsonObject
        val warm = data["warm"].asJsonArray[if ((body["close"]?.asInt ?: 0) >= 60) 1 else 0].asString
        val template = persona[if (path == "persona/polish") "polish" else "reply"].asString
        return mapOf("free" to free, "speech" to template.replace("{words}", words).replace("{warm}", warm))
    }

    private fun crypt(mode: Int, text: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(mode, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(key.toByteArray()))
        return if (mode == Cipher.ENCRYPT_MODE) Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
        else String(cipher.doFinal(Base64.getDecoder().decode(text.trim())))
    }

    private fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private var shared: KeyboardService? = null

        /** One service for this process, started once; the app's base URL setting points at it. */
        fun shared(): KeyboardService = shared ?: KeyboardService().start().also {
            shared = it
            System.setProperty("mljp.api.url", it.baseUrl)
        }
    }
}
