/*
 * Stateless stream step that builds a Luban builder from the application context and returns the
 * files that its compressImg extension produces for the path.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.compressImg

import io.reactivex.functions.Function

import java.io.File

import top.zibin.luban.Luban

object CompressImageFunction2 : Function<String, List<File>> {
    override fun apply(t: String): List<File> {
        val lubanBuilder = Luban.with(BaseApplication.context())
        return lubanBuilder.compressImg(t)
    }
}
