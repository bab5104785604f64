/*
 * Mutable property reference bound to a single ExplainLayout. It exposes that layout's tiku_player
 * field by name, owner and getter signature, and it reads and writes the field through the
 * receiver.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.aliyunplayer.widget.VideoPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class PlayTopLayoutTikuPlayerRef(layout: ExplainLayout) : MutablePropertyReference0(layout) {
    public override fun get(): Any {
        return (receiver as ExplainLayout).tiku_player
    }

    public override fun set(value: Any?) {
        (receiver as ExplainLayout).tiku_player = value as VideoPlayer
    }

    public override fun getOwner(): KDeclarationContainer = ExplainLayout::class
    /**
     * The JVM descriptor of the tiku_player getter, which takes no arguments and returns
     * VideoPlayer.
     */
    public override fun getSignature(): String = "getTiku_player()Lcom/lorlezo/aliyunplayer/widget/VideoPlayer;"
    public override val name: String
        get() = "tiku_player"
}
