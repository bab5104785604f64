// Backend replacement: the start-up data (data/start.json) and the per-user start-up script.
package server

object StartRoutes {
    fun register(s: BackendServer) {
        s.route("index.php/home/index/startNew", "getStartData") { Store.obj("start") }
        // Runs once per user and question bank: the first run is recorded, later runs report it.
        s.route("startUpScript") { r ->
            val key = "${r.user?.str("big_user_id") ?: "0"}/${r["app_id"]}/${r["app_type"]}"
            val done = Store.find("startup_scripts", key, "key")
            if (done == null) Store.table("startup_scripts").add(com.google.gson.JsonObject().apply { addProperty("key", key) })
            mapOf("first_run" to if (done == null) "1" else "0")
        }
    }
}
