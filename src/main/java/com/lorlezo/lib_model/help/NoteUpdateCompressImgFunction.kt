/*
 * Maps one image path to a list of compressed files, built with Luban on the application context
 * through the compressImg extension.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.compressImg

import io.reactivex.functions.Function

import java.io.File

import top.zibin.luban.Luban

object NoteUpdateCompressImgFunction : Function<String, List<File>> {
    override fun apply(t: String): List<File> {
        val luBan = Luban.with(BaseApplication.context())
        return luBan.compressImg(t)
    }
}
