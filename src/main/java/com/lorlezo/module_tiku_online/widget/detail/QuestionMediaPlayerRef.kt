/*
 * get and set read and write tiku_player on the wrapped layout directly. The name, owner class and
 * JVM getter signature are fixed constants describing that same property.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.aliyunplayer.widget.VideoPlayer
import kotlin.reflect.KDeclarationContainer

/** Property reference to [ExplainLayout.tiku_player]. */
class QuestionMediaPlayerRef(private val layout: ExplainLayout) {
    fun get(): VideoPlayer? {
        return layout.tiku_player
    }

    fun set(o: VideoPlayer?) {
        // Passing null throws NullPointerException before the field is written.
        layout.tiku_player = o!!
    }

    fun getName(): String {
        return "tiku_player"
    }

    fun getOwner(): KDeclarationContainer {
        return ExplainLayout::class
    }

    fun getSignature(): String {
        return "getTiku_player()Lcom/lorlezo/aliyunplayer/widget/VideoPlayer;"
    }
}
