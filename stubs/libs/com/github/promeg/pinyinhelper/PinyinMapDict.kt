// Stand-in for TinyPinyin's PinyinMapDict (not served by the registry): a user dictionary of words and their syllables.
package com.github.promeg.pinyinhelper

abstract class PinyinMapDict {
    abstract fun mapping(): Map<String, Array<String>>
}
