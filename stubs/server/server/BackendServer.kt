// Backend replacement: the app's backend as a small HTTP server on a free loopback port.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.JarURLConnection
import java.net.URLDecoder
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Start: `val port = BackendServer.start()` before the app's network objects (AllModelSingleton)
 * are first used. It binds 127.0.0.1 on a free port, registers every `object server.XxxRoutes`
 * (found on the class path, each with `fun register(s: BackendServer)`), and sets the system
 * properties lorlezo.base_url, lorlezo.pay_url, lorlezo.course_url and lorlezo.update_url to
 * http://127.0.0.1:PORT (no slash at the end: the app appends "/h5/..." as to its own). A second call returns the same port.
 *
 * Add endpoints in your own file: `object FooRoutes { fun register(s: BackendServer) {
 * s.route("getFoo") { r -> ... } } }`. The path is the service's path without the leading slash
 * (for the interfaces written from their callers: the method name). A handler reads the request
 * through [Req] (params, page/pagesize, user by token), keeps state in [Store] and returns the
 * envelope's data (null becomes {}, return emptyList() for list results), or throws [Fail] for a
 * refused request (code and message reach the app as the server's). A path that several parts serve:
 * `s.shared("path") { r -> if (mine) data else BackendServer.Pass }` hands the others on.
 *
 * Wire format, as the app's DataEncryptInterceptor sends it: parameters come plain or as one
 * `ceb816` parameter, AES/CBC/PKCS5Padding with key and IV "AES_KEY_16_BYTES", base64; for GET it
 * holds the query string, for a form post a JSON object of the fields. Answers are encrypted the
 * same way and carry the header is_aes: 1 (DataEncryptInterceptorNew), except those to multipart
 * uploads, whose client has no decrypting interceptor.
 * The envelope is {"code":"200","message":..,"data":..,"server_time":..} (BaseObjectDto).
 */
object BackendServer {
    private const val KEY = "AES_KEY_16_BYTES"
    private val routes = HashMap<String, (Req) -> Any?>()
    private var server: HttpServer? = null
    val gson = Gson()
    val port: Int get() = server?.address?.port ?: 0
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Registers one handler under one or more paths (leading slash optional). */
    fun route(vararg paths: String, handler: (Req) -> Any?) {
        for (p in paths) routes[p.trim('/')] = handler
    }

    /** A handler's answer for a request that is not its own: the handler registered before it on that path answers. */
    object Pass

    /** Registers [handler] on top of the handler registered before on [path] (see [Pass]). */
    fun shared(path: String, handler: (Req) -> Any?) {
        val before = routes[path.trim('/')]
        route(path) { r -> handler(r).let { if (it !== Pass) it else if (before != null) before(r) else throw Fail("404", "no such record") } }
    }

    @Synchronized
    fun start(): Int {
        server?.let { return port }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        route("art") { r -> Raw((File(Store.dataDir, "art/${File(r["id"]).name}.png").takeIf { it.isFile } ?: File(Store.dataDir, "art/placeholder.png")).readBytes(), "image/png") }
        for (k in listOf("base_url", "pay_url", "course_url", "update_url")) System.setProperty("lorlezo.$k", baseUrl.trimEnd('/'))
        routeObjects().forEach { it.javaClass.getMethod("register", BackendServer::class.java).invoke(it, this) }
        log("listening on $baseUrl (${routes.size} paths)")
        return port
    }

    /** The URL of the placeholder picture stubs/server/data/art/[name].png (art/placeholder.png where it has none), served by the "art" path. */
    fun art(name: String) = "${baseUrl}art?id=$name"

    fun log(msg: String) = println("[backend] $msg")

    private fun routeObjects(): List<Any> {
        val url = BackendServer::class.java.getResource("BackendServer.class")!!
        val names = if (url.protocol == "jar") (url.openConnection() as JarURLConnection).jarFile.entries().toList()
            .map { it.name }.filter { it.startsWith("server/") }.map { it.removePrefix("server/") }
        else File(url.toURI()).parentFile.list()!!.toList()
        return names.filter { Regex("\\w+Routes\\.class").matches(it) }.sorted()
            .map { Class.forName("server." + it.removeSuffix(".class")).getField("INSTANCE").get(null) }
    }

    fun crypt(mode: Int, data: ByteArray): ByteArray = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
        init(mode, SecretKeySpec(KEY.toByteArray(), "AES"), IvParameterSpec(KEY.toByteArray())); doFinal(data)
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trim('/')
        val req = try { Req.parse(ex, path) } catch (e: Exception) { null }
        var out: ByteArray
        var type = "application/json; charset=utf-8"
        try {
            val h = routes[path] ?: throw Fail("404", "no such path: $path")
            val data = h(req ?: throw Fail("400", "unreadable request"))
            if (data is Raw) { out = data.bytes; type = data.type } else out = envelope("200", "success", data)
        } catch (f: Fail) {
            out = envelope(f.code, f.message ?: "", null)
        } catch (e: Exception) {
            e.printStackTrace()
            out = envelope("500", e.toString(), null)
        }
        if (req?.encrypted == true && type.startsWith("application/json")) {
            out = Base64.getEncoder().encode(crypt(Cipher.ENCRYPT_MODE, out))
            ex.responseHeaders.add("is_aes", "1")
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(200, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun envelope(code: String, message: String, data: Any?): ByteArray {
        val o = JsonObject()
        o.addProperty("code", code)
        o.addProperty("message", message)
        o.add("data", if (code == "200") gson.toJsonTree(if (data == null || data == Unit) JsonObject() else data) else null)
        o.addProperty("server_time", (System.currentTimeMillis() / 1000).toString())
        return gson.toJson(o).toByteArray()
    }
}

/** A refused request: the app receives this code and message. "1001" is the app's logged-out code. */
class Fail(val code: String, message: String) : Exception(message)

/** An answer that is not an envelope (an image). */
class Raw(val bytes: ByteArray, val type: String)

/** One request: its parameters (decrypted), uploaded files and the user its token names. */
class Req(val path: String, val params: Map<String, String>, val files: Map<String, ByteArray>, val encrypted: Boolean) {
    operator fun get(key: String): String = params[key] ?: ""
    fun int(key: String, default: Int): Int = params[key]?.toIntOrNull() ?: default
    val page: Int get() = int("page", 1)
    val pageSize: Int get() = params["pagesize"]?.toIntOrNull() ?: params["pageSize"]?.toIntOrNull() ?: params["page_size"]?.toIntOrNull() ?: 20

    /** The user whose token this request carries, or null (no token, "0", or logged out). */
    val user: JsonObject? get() = Store.userByToken(this["token"])

    /** The user, or the app's logged-out answer. */
    fun needUser(): JsonObject = user ?: throw Fail("1001", "登录已失效，请重新登录")

    companion object {
        private fun form(s: String?, decode: Boolean): Map<String, String> = (s ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=').let { i -> if (i < 0) it.length else i }
            val k = it.substring(0, i); val v = if (i < it.length) it.substring(i + 1) else ""
            if (decode) URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8") else k to v
        }

        private fun decrypt(s: String): String = String(BackendServer.crypt(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(s)))

        fun parse(ex: HttpExchange, path: String): Req {
            val p = LinkedHashMap(form(ex.requestURI.rawQuery, true))
            val files = HashMap<String, ByteArray>()
            val body = ex.requestBody.readBytes()
            val ct = ex.requestHeaders.getFirst("Content-Type") ?: ""
            if (ct.startsWith("multipart/")) multipart(body, ct.substringAfter("boundary=").trim('"'), p, files)
            else if (body.isNotEmpty()) p.putAll(form(String(body), true))
            val enc = p.remove("ceb816")
            if (enc != null) {
                val plain = decrypt(enc)
                if (plain.trimStart().startsWith("{")) JsonParser.parseString(plain).asJsonObject.entrySet()
                    .forEach { (k, v) -> p[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
                else p.putAll(form(plain, false))
            }
            return Req(path, p, files, !ct.startsWith("multipart/"))
        }

        private fun multipart(body: ByteArray, boundary: String, p: MutableMap<String, String>, files: MutableMap<String, ByteArray>) {
            val text = String(body, Charsets.ISO_8859_1)
            for (part in text.split("--$boundary")) {
                val head = part.substringBefore("\r\n\r\n", "")
                if (head.isEmpty()) continue
                val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                if (head.contains("filename=")) files[name + "#" + files.size] = content.toByteArray(Charsets.ISO_8859_1)
                else p[name] = String(content.toByteArray(Charsets.ISO_8859_1))
            }
        }
    }
}
