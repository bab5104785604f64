/*
 * Bound mutable property reference to the tiku_player field of one ExplainLayout. get and set cast
 * the stored receiver to ExplainLayout and read or write that field directly.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.aliyunplayer.widget.VideoPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class OnResumeTikuPlayerRef(layout: ExplainLayout) : MutablePropertyReference0(layout) {
    public override fun get(): Any {
        return (receiver as ExplainLayout).tiku_player
    }

    /**
     * A null or non-VideoPlayer value fails the cast and throws before the field changes.
     */
    public override fun set(value: Any?) {
        (receiver as ExplainLayout).tiku_player = value as VideoPlayer
    }

    public override fun getOwner(): KDeclarationContainer = ExplainLayout::class
    public override fun getSignature(): String = "getTiku_player()Lcom/lorlezo/aliyunplayer/widget/VideoPlayer;"
    public override val name: String
        get() = "tiku_player"
}
