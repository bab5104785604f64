/*
 * Wraps one ExplainLayout's tiku_player field as a mutable property reference. Each call casts the
 * receiver back to ExplainLayout before it touches the field.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.aliyunplayer.widget.VideoPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class PlayVideoTikuPlayerRef(layout: ExplainLayout) : MutablePropertyReference0(layout) {
    public override fun get(): Any {
        // tiku_player is lateinit, so this getter throws until a player has been assigned.
        return (receiver as ExplainLayout).tiku_player
    }

    public override fun set(value: Any?) {
        (receiver as ExplainLayout).tiku_player = value as VideoPlayer
    }

    public override fun getOwner(): KDeclarationContainer = ExplainLayout::class
    public override fun getSignature(): String = "getTiku_player()Lcom/lorlezo/aliyunplayer/widget/VideoPlayer;"
    public override val name: String
        get() = "tiku_player"
}
