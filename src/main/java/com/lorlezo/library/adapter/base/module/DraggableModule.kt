package com.lorlezo.library.adapter.base.module

import com.lorlezo.library.adapter.base.BaseQuickAdapter

/**
 * An adapter that implements this gets a BaseDraggableModule when it is built.
 */
interface DraggableModule {
    fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }
}
