/*
 * Receives the child papers loaded for one category. It stores them in the listener's childMenu
 * cache under cateId, clears the right-hand selection and shows the list in the right adapter.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import io.reactivex.functions.Consumer

internal class SelectPapersChildConsumer(private val cateId: String, private val outer: SelectPapersItemClickListener) : Consumer<MutableList<SheetInfoNewBean>> {

    override fun accept(t: MutableList<SheetInfoNewBean>) {
        outer.childMenu[cateId] = t
        outer.rightAdapter.setSelectIndex(-1)
        outer.rightAdapter.setNewInstance(t)
    }
}
