/*
 * Property reference bound to the ExplainLayout it is built with. get returns that layout's
 * tiku_player and set stores a VideoPlayer into it.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.aliyunplayer.widget.VideoPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class SetListenerTikuPlayerRef(layout: ExplainLayout) : MutablePropertyReference0(layout) {
    public override fun get(): Any {
        return (receiver as ExplainLayout).tiku_player
    }

    /**
     * The cast to VideoPlayer rejects null, so a reference cannot clear the field.
     */
    public override fun set(value: Any?) {
        (receiver as ExplainLayout).tiku_player = value as VideoPlayer
    }

    public override fun getOwner(): KDeclarationContainer = ExplainLayout::class
    public override fun getSignature(): String = "getTiku_player()Lcom/lorlezo/aliyunplayer/widget/VideoPlayer;"
    public override val name: String
        get() = "tiku_player"
}
