// Stand-in for Luban (image compression; not served by the registry): the builder calls the app makes, compressing for real with BitmapFactory and JPEG.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Luban private constructor() {

    class Builder internal constructor(private val context: Context) {
        private val paths = mutableListOf<String>()
        private var ignoreSizeKb = 100

        fun load(path: String) = apply { paths.add(path) }
        fun load(list: List<String>) = apply { paths.addAll(list) }
        fun ignoreBy(sizeKb: Int) = apply { ignoreSizeKb = sizeKb }

        @Throws(IOException::class)
        fun get(): List<File> = paths.map { compress(File(it)) }

        private fun compress(source: File): File {
            if (source.length() <= ignoreSizeKb * 1024L) return source
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(source.path, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return source
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
            // Luban turns a JPEG upright from its EXIF orientation; this stub keeps the pixels as
            // stored and Bitmap.compress writes no EXIF, so a rotated photo can come out sideways.
            val bitmap = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return source
            val dir = File(context.cacheDir, "luban").apply { mkdirs() }
            val target = File(dir, "${System.currentTimeMillis()}_${source.nameWithoutExtension}.jpg")
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
            bitmap.recycle()
            return target
        }
    }

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 60

        @JvmStatic
        fun with(context: Context) = Builder(context)
    }
}
