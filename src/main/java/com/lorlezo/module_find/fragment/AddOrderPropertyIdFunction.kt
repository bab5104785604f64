/*
 * Singleton function that returns a GoodsOneItemData's property_id, so it can be passed wherever a
 * (GoodsOneItemData) -> String is expected.
 */
package com.lorlezo.module_find.fragment

import com.lorlezo.lib_model.bean.find.GoodsOneItemData

object AddOrderPropertyIdFunction : Function1<GoodsOneItemData, String> {
    override fun invoke(item: GoodsOneItemData): String {
        return item.property_id
    }
}
