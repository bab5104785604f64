/*
 * Bound mutable property reference to an ExplainLayout's tiku_player, built the same way as
 * TikuPlayerOnDestroyReference: reads and writes go through the receiver cast to ExplainLayout.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.aliyunplayer.widget.VideoPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class TikuPlayerOnPauseReference(layout: ExplainLayout): MutablePropertyReference0(layout) {
    override fun get()  = (receiver as ExplainLayout).tiku_player

    override fun set(value: Any?) {
        (receiver as ExplainLayout).tiku_player = value as VideoPlayer
    }

    override val name: String
        get() = "tiku_player"

    /**
     * JVM descriptor of the getter, which takes no arguments and returns a VideoPlayer.
     */
    override fun getSignature() = "getTiku_player()Lcom/lorlezo/aliyunplayer/widget/VideoPlayer;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ExplainLayout::class.java)


}
