package com.lorlezo.module_find

import android.os.Bundle
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import server.Req

@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    @Suppress("UNCHECKED_CAST")
    fun spy() {
        val routes = BackendServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(BackendServer) as HashMap<String, (Req) -> Any?>
        for ((k, h) in routes.entries.toList()) routes[k] = { r -> try { h(r).also { println("REQ $k ${r.params} -> ${BackendServer.gson.toJson(it).take(300)}") } } catch (e: Exception) { println("REQ $k ${r.params} FAIL $e"); throw e } }
    }

    @Test
    fun explore() {
        spy()
        TestAccounts.login(); TestAccounts.chooseBank()
        for (id in listOf("1001")) {
            val a = Screens.open(Dbg::class.java, android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Dbg::class.java).putExtra("goods_id", id)).get()
            Screens.settle(2000)
            println("==== $id " + Screens.describe(a))
        }
    }
}

class Dbg : com.lorlezo.module_find.activity.ShopDetailActivity() { override fun finish() { Exception("FINISH").printStackTrace(System.out); super.finish() } }
