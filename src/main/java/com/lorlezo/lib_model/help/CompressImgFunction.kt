package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.compressImg

import io.reactivex.functions.Function

import java.io.File

import top.zibin.luban.Luban

/**
 * 压缩图片
 */
object CompressImgFunction : Function<String, List<File>> {
    /**
     * Same work as NoteUpdateCompressImgFunction: one path in, compressed files out, on the application
     * context.
     */
    override fun apply(p0: String): List<File> {
        val luBan = Luban.with(BaseApplication.context())
        return luBan.compressImg(p0)
    }
}
