// Backend replacement: the start-up data (data/start.json), the per-user start-up script and the H5 pages of Constants.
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
        // The agreement pages (Constants.userAgreementUrl ...), opened in WebViewActivity.
        for ((page, p) in Store.obj("h5_pages").entrySet()) s.route("h5/$page") {
            val title = p.asJsonObject.str("title")
            Raw("<html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h3>$title</h3><p>${p.asJsonObject.str("text")}</p></body></html>".toByteArray(), "text/html; charset=utf-8")
        }
    }
}
