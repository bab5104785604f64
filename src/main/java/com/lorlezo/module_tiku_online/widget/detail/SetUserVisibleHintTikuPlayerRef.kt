/*
 * Mutable reference to the tiku_player field of a specific ExplainLayout. Owner, name and
 * signature all describe that field, and get or set act on the bound receiver only.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.aliyunplayer.widget.VideoPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class SetUserVisibleHintTikuPlayerRef(layout: ExplainLayout) : MutablePropertyReference0(layout) {
    public override fun get(): Any {
        return (receiver as ExplainLayout).tiku_player
    }

    /**
     * The assignment happens only after the value casts to VideoPlayer, so null throws.
     */
    public override fun set(value: Any?) {
        (receiver as ExplainLayout).tiku_player = value as VideoPlayer
    }

    public override fun getOwner(): KDeclarationContainer = ExplainLayout::class
    public override fun getSignature(): String = "getTiku_player()Lcom/lorlezo/aliyunplayer/widget/VideoPlayer;"
    public override val name: String
        get() = "tiku_player"
}
