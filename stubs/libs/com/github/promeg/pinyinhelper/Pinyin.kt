// Stand-in for TinyPinyin (not served by the registry): converts for real through pinyin4j (served), upper case without tones; dictionary words first, other characters pass through.
package com.github.promeg.pinyinhelper

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

object Pinyin {
    class Config internal constructor() {
        internal val dicts = mutableListOf<PinyinMapDict>()
        fun with(dict: PinyinMapDict) = apply { dicts.add(dict) }
    }

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }
    private var words: Map<String, Array<String>> = emptyMap()

    @JvmStatic
    fun newConfig() = Config()

    @JvmStatic
    fun init(config: Config?) {
        words = config?.dicts?.fold(mapOf()) { acc, d -> acc + d.mapping() } ?: emptyMap()
    }

    @JvmStatic
    fun toPinyin(str: String, separator: String): String {
        val parts = mutableListOf<String>()
        var i = 0
        while (i < str.length) {
            val word = words.keys.filter { str.startsWith(it, i) }.maxByOrNull { it.length }
            if (word != null) {
                parts.addAll(words.getValue(word))
                i += word.length
            } else {
                val c = str[i++]
                parts.add(PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull() ?: c.toString())
            }
        }
        return parts.joinToString(separator)
    }
}
