/*
 * Stand-in for the app's config server (a remote service that can't be had here), small but
 * working, on the JDK's own HTTP server. It answers from a file of keys and values it is given
 * (java.util.Properties, UTF-8), read again on every request:
 *   POST /config/getConfig {"configKey": K}: {"code":200,"data":{"configKey":K,"configValue":<K's
 *     value>,"status":<value of "K.status", 1 when absent>}}; a key not in the file: code 404.
 *   POST /feedback/add {"appSource":..,"content":T}: stores T (in `feedback`, and one line per
 *     text in the feedback file when given); answers code 200.
 * Run: main(configFile [port, default 8086] [feedbackFile]); see README.
 */
package com.fhxqvpbdp.yrwseh

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Properties

class ConfigServer(private val config: File, port: Int = 0, private val feedbackFile: File? = null) {
    val feedback: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/config/getConfig") { ex ->
            val key = body(ex).get("configKey")?.asString ?: ""
            val props = Properties().apply { config.reader(Charsets.UTF_8).use { load(it) } }
            val value = props.getProperty(key)
            reply(ex, if (value == null) mapOf("code" to 404, "msg" to "no key $key") else mapOf(
                "code" to 200, "msg" to "ok", "data" to mapOf(
                    "configKey" to key, "configValue" to value,
                    "status" to (props.getProperty("$key.status")?.trim()?.toInt() ?: 1)
                )
            ))
        }
        server.createContext("/feedback/add") { ex ->
            val text = body(ex).get("content")?.asString ?: ""
            feedback.add(text)
            feedbackFile?.appendText(text.replace("\n", " ") + "\n")
            reply(ex, mapOf("code" to 200, "msg" to "ok"))
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun body(ex: HttpExchange) =
        JsonParser.parseString(ex.requestBody.reader(Charsets.UTF_8).readText()).asJsonObject

    private fun reply(ex: HttpExchange, answer: Any) {
        val bytes = Gson().toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ConfigServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 8086, File(args.getOrNull(2) ?: "feedback.txt"))
            println("config server at ${server.url}, answering from ${args[0]}")
        }
    }
}
