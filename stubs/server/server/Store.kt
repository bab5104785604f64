// Backend replacement: the in-memory state, loaded from the data files in stubs/server/data.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID

/**
 * Each data file stubs/server/data/NAME.json is one table: a JSON array of objects ([table]) or
 * one object ([obj]). It is read from the file system on first use (the directory is the system
 * property lorlezo.server_data, else stubs/server/data found from the working directory upward)
 * and from then on lives only in memory: writes change what later reads return.
 */
object Store {
    private val tables = HashMap<String, MutableList<JsonObject>>()
    private val objects = HashMap<String, JsonObject>()
    private val tokens = HashMap<String, String>()

    val dataDir: File by lazy {
        System.getProperty("lorlezo.server_data")?.let { return@lazy File(it) }
        var d: File? = File(System.getProperty("user.dir")).absoluteFile
        while (d != null && !File(d, "stubs/server/data").isDirectory) d = d.parentFile
        File(d ?: File("."), "stubs/server/data")
    }

    private fun read(name: String): JsonElement? =
        File(dataDir, "$name.json").takeIf { it.isFile }?.let { JsonParser.parseString(it.readText()) }

    fun table(name: String): MutableList<JsonObject> =
        tables.getOrPut(name) { (read(name) as? JsonArray)?.map { it.asJsonObject }?.toMutableList() ?: ArrayList() }

    fun obj(name: String): JsonObject = objects.getOrPut(name) { read(name) as? JsonObject ?: JsonObject() }

    /** The row whose [key] (default "id") equals [value]. */
    fun find(name: String, value: String?, key: String = "id"): JsonObject? = table(name).firstOrNull { it.str(key) == value }

    /** Adds [row] with a fresh numeric id in [key] and returns it. */
    fun insert(name: String, row: JsonObject, key: String = "id"): JsonObject {
        row.addProperty(key, ((table(name).mapNotNull { it.str(key).toIntOrNull() }.maxOrNull() ?: 0) + 1).toString())
        table(name).add(row)
        return row
    }

    /** One page (1-based) of [list]. */
    fun <T> page(list: List<T>, page: Int, size: Int): List<T> =
        list.drop(((page.coerceAtLeast(1)) - 1) * size.coerceAtLeast(1)).take(size.coerceAtLeast(1))

    /** Logs [user] in: a new token, remembered until [logout]. */
    fun login(user: JsonObject): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.str("big_user_id")
        user.addProperty("token", token)
        return token
    }

    fun logout(token: String) { tokens.remove(token) }

    fun userByToken(token: String?): JsonObject? = tokens[token ?: ""]?.let { find("users", it, "big_user_id") }
}

/** The value under [key] as a string ("" when absent or null). */
fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
