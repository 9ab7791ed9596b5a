// Stand-in for the voice server that TTSViewModel talks to (the product's own backend), on a free localhost port:
// POST {apiUrl}get with the JSON {"app", "sign"} answers {"pass": key}, and GET {apiDownload} gives
// IV (16 bytes) + AES/CBC/PKCS5Padding(model) encrypted with that key. The model is a small file that the sherpa-onnx
// stand-in accepts once decrypted. Whoever needs it calls start(), points the api_url / api_download settings at
// apiUrl / apiDownload, and calls stop().
package voiceserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class VoiceServer {

    private val random = SecureRandom()
    private var server: HttpServer? = null

    /** The AES key handed out as the pass: 16 ASCII characters, so 16 bytes in UTF-8. */
    val key = String(CharArray(16) { ALPHABET[random.nextInt(ALPHABET.length)] })

    /** The model file served, before encryption. */
    val model = "sherpa-onnx stand-in voice model\n".toByteArray()

    val apiUrl: String
        get() = server!!.address.let { "http://${it.address.hostAddress}:${it.port}/" }

    val apiDownload: String
        get() = apiUrl + "model"

    fun start(): VoiceServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/get") { exchange -> answerPass(exchange) }
            createContext("/model") { exchange -> sendModel(exchange) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answerPass(exchange: HttpExchange) {
        val request = runCatching {
            JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
        }.getOrNull()
        val valid = exchange.requestMethod == "POST" && request != null &&
            listOf("app", "sign").all { request.get(it)?.isJsonPrimitive == true }
        if (valid) {
            val answer = JsonObject().apply { addProperty("pass", key) }
            send(exchange, 200, answer.toString().toByteArray(), "application/json")
        } else {
            send(exchange, 400, ByteArray(0), "text/plain")
        }
    }

    private fun sendModel(exchange: HttpExchange) {
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv))
        send(exchange, 200, iv + cipher.doFinal(model), "application/octet-stream")
    }

    private fun send(exchange: HttpExchange, code: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private companion object {
        const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
