/*
 * Property reference bound to one UnlockHelper and pointing at its goodDetails property: get and
 * set read and write that property on the receiver, and name, owner and signature describe the
 * property to Kotlin reflection.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.find.GoodsDetailData

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class GoodDetailsReference(helper: UnlockHelper):MutablePropertyReference0(helper){
    override fun get(): Any? {
        return  (receiver as UnlockHelper).goodDetails
    }

    /**
     * The cast is to a non-null GoodsDetailData, so passing null or any other type throws.
     */
    override fun set(value: Any?) {
        (receiver as UnlockHelper).goodDetails = value as GoodsDetailData
    }

    override val name: String
        get() = "goodDetails"
    override val owner: KDeclarationContainer
        get() = Reflection.getOrCreateKotlinClass(UnlockHelper::class.java)
    override val signature: String
        get() = "getGoodDetails()Lcom/lorlezo/lib_model/bean/find/GoodsDetailData;"
}
