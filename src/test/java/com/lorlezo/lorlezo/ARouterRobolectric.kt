package com.lorlezo.lorlezo

import java.io.File
import java.net.JarURLConnection

/**
 * Under Robolectric there is no APK dex for ARouter's ClassUtils to scan, so LogisticsCenter.init finds no routes.
 * This does what ARouter's "arouter-register" Gradle plugin does: it feeds every generated
 * com.alibaba.android.arouter.routes.ARouter$$Root$$* / $$Providers$$* / $$Interceptors$$* class (found on the
 * class path: the app's own kapt output and the ones shipped inside arouter-api) to LogisticsCenter.register(String).
 * Call it before ARouter.init (e.g. from a test Application's onCreate before super.onCreate()).
 */
object ARouterRobolectric {
    private const val PKG = "com.alibaba.android.arouter.routes"

    fun registerRoutesFromClasspath() {
        val lc = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
        val register = lc.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        routeClassNames().forEach { register.invoke(null, it) }
    }

    /** Each test has a new Application: forget the previous one's ARouter start (static state). */
    fun reset() {
        for (c in listOf("com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter")) {
            Class.forName(c).getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear").apply { isAccessible = true }.invoke(null)
    }

    fun routeClassNames(): Set<String> {
        val out = sortedSetOf<String>()
        val path = PKG.replace('.', '/')
        val urls = (Thread.currentThread().contextClassLoader ?: javaClass.classLoader).getResources(path)
        for (url in urls) {
            when (url.protocol) {
                "file" -> File(url.toURI()).list()?.forEach { f ->
                    if (f.endsWith(".class")) out += "$PKG.${f.removeSuffix(".class")}"
                }
                "jar" -> (url.openConnection() as JarURLConnection).jarFile.entries().asSequence()
                    .map { it.name }
                    .filter { it.startsWith("$path/") && it.endsWith(".class") && it.indexOf('/', path.length + 1) < 0 }
                    .forEach { out += it.removeSuffix(".class").replace('/', '.') }
            }
        }
        return out.filter { "\$\$Root\$\$" in it || "\$\$Providers\$\$" in it || "\$\$Interceptors\$\$" in it }.toSortedSet()
    }
}
