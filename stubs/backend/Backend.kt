// Backend stand-in: a plain JDK HttpServer on 127.0.0.1 that answers each path of com.cv.impl.api.ApiUrl with the
// BaseData envelope {"code":"200","msg":..,"data":..} from the data files beside it (stubs/backend/data*.json), and keeps
// the state a later request reads back (login token and time, balance, passwords, nickname, wallets). It is not the
// app's server: nothing beyond letting the app's code run. The tests and the README's start use it.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class Backend(port: Int = 0, dataFile: File = File("stubs/backend/data.json")) {

    /** A request as the server received it. */
    class Received(val method: String, val path: String, val query: Map<String, String>, val body: String, val token: String?,
        val function: String?)

    private val gson = Gson()
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val more = dataFile.parentFile.listFiles { f -> f.name.matches(Regex("data-.+\\.json")) }.orEmpty().sorted()
        .map { JsonParser.parseString(it.readText()).asJsonObject }
    private val routes = merged("routes")
    private val raw = merged("raw")
    private val members = data.getAsJsonArray("members").map { it.asJsonObject.deepCopy() }
    private val tokens = HashMap<String, JsonObject>()
    private val replies = HashMap<String, String>()
    private val placeholder = File(dataFile.parentFile, "placeholder.png").readBytes()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** Every request received, in order (image requests aside). */
    val received: MutableList<Received> = java.util.concurrent.CopyOnWriteArrayList()

    /** http://127.0.0.1:port */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { ex -> ex.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Drops the answers given with [answer]. */
    fun forget() = replies.clear()

    /** From now on [path] is answered with this envelope instead of its data. */
    fun answer(path: String, code: String, msg: String, data: Any? = null) {
        replies[path] = gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data))
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = ex.requestBody.readBytes().decodeToString()
        val token = ex.requestHeaders.getFirst("token")
        if (path.matches(Regex(".+\\.(png|jpe?g|gif|webp)"))) return image(ex)
        received += Received(ex.requestMethod, path, query, body, token, ex.requestHeaders.getFirst("Function"))
        val params = HashMap(query).apply { putAll(bodyParams(body)) }
        val reply = replies[path] ?: synchronized(this) { envelope(path, params, token) }
        val bytes = reply.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(if (reply.isEmpty()) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    /** Every image path the data names is answered with one plain placeholder (placeholder.png beside the data). */
    private fun image(ex: HttpExchange) {
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, placeholder.size.toLong())
        ex.responseBody.write(placeholder)
    }

    private fun bodyParams(body: String): Map<String, String> {
        if (!body.trimStart().startsWith("{")) {
            return body.split("&").filter { it.contains("=") }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        }
        return JsonParser.parseString(body).asJsonObject.entrySet()
            .associate { (k, v) -> k to if (v.isJsonPrimitive) v.asString else v.toString() }
    }

    private fun ok(data: Any?) = gson.toJson(mapOf("code" to "200", "msg" to "成功", "data" to data))

    private fun fail(code: String, msg: String) = gson.toJson(mapOf("code" to code, "msg" to msg, "data" to null))

    /** The member's data as the app reads it: no passwords, hasPayPwd from the state. */
    private fun info(member: JsonObject): JsonObject = member.deepCopy().apply {
        remove("password")
        addProperty("hasPayPwd", !member.get("payPwd")?.asString.isNullOrEmpty())
        remove("payPwd")
    }

    private fun envelope(path: String, p: Map<String, String>, token: String?): String {
        val me = token?.let { tokens[it] }
        raw.get(path)?.let { return it.toString() }
        val name = path.substringAfterLast('/')
        return when (name) {
            "login" -> {
                val account = p["account"] ?: p["phone"]
                val member = members.firstOrNull {
                    (it.get("memberAccno").asString == account || it.get("phone")?.asString == account) &&
                        it.get("password").asString == p["password"]
                } ?: return fail("21000", "账号或密码错误")
                member.addProperty("latestLoginTime", System.currentTimeMillis())
                val t = UUID.randomUUID().toString()
                tokens[t] = member
                ok(mapOf("token" to t, "memberId" to member.get("memberId").asString, "webPublicKey" to "",
                    "isSecurityQuestion" to (member.get("isSecurityQuestion")?.asString ?: "0")))
            }
            "verifyPayPwd" -> me?.let { ok(if (it.get("payPwd")?.asString == p["payPwd"]) 1 else 0) } ?: unauthorized()
            "setPayPass", "updatePayPwd" -> me?.let {
                if (name == "updatePayPwd" && it.get("payPwd")?.asString != p["oldPayPwd"]) return fail("21010", "原密码错误")
                it.addProperty("payPwd", p["payPwd"])
                ok(null)
            } ?: unauthorized()
            "updateLoginPwd" -> me?.let {
                if (it.get("password").asString != p["oldPassword"]) return fail("21011", "原密码错误")
                it.addProperty("password", p["password"])
                ok(null)
            } ?: unauthorized()
            "getAppMember" -> me?.let { ok(info(it)) } ?: unauthorized()
            "getUserInfo" -> me?.let { ok(mapOf("userInfo" to info(it))) } ?: unauthorized()
            "bindPhone" -> me?.let { it.addProperty("phone", "${p["countryCode"]}_${p["phone"]}"); ok(null) } ?: unauthorized()
            "updateUserInfo" -> me?.let { m ->
                p.forEach { (k, v) -> m.addProperty(k, v) }
                if ("nickname" in p) m.addProperty("hasNickname", true)
                ok(null)
            } ?: unauthorized()
            "walletList" -> ok(me?.get("wallets") ?: routes.get(path))
            "saveWallet" -> me?.let {
                val wallets = it.getAsJsonArray("wallets") ?: routes.getAsJsonArray("/LIVE-MEMBER/bank/walletList").deepCopy()
                val type = routes.getAsJsonArray("/LIVE-MEMBER/bank/walletTypeList").map { t -> t.asJsonObject }
                    .first { t -> t.get("id").asString == p["typeId"] }
                wallets.add(gson.toJsonTree(mapOf("id" to "${wallets.size() + 100}", "bank" to type.get("name").asString,
                    "cardNumber" to p["address"], "remark" to p["remark"])))
                it.add("wallets", wallets)
                gson.toJson(mapOf("code" to "200", "msg" to "success", "data" to null))
            } ?: unauthorized()
            "balance" -> me?.let { ok(it.get("balance").asString) } ?: unauthorized()
            "send" -> me?.let { ok(mapOf("nickname" to it.get("nickname").asString, "content" to p["content"])) } ?: unauthorized()
            // A route named "<path>?lotteryId=<id>" answers that lottery's requests before the path's own.
            else -> (routes.get("$path?lotteryId=${p["lotteryId"]}") ?: routes.get(path))?.let { ok(it as JsonElement) } ?: ""
        }
    }

    /** The [key] section of data.json with those of each data-<area>.json laid over it. */
    private fun merged(key: String) = data.getAsJsonObject(key).also { all ->
        more.forEach { m -> m.getAsJsonObject(key)?.entrySet()?.forEach { (k, v) -> all.add(k, v) } }
    }

    private fun unauthorized() = fail("401", "请先登录")
}
