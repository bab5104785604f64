/*
 * Contract for the full JH list by month. selectTabIndex picks a month tab and may scroll to
 * today, and jhClick handles one entry with a result callback. The view shows month tabs with the
 * current month index and a grouped list with the current day index.
 */
package com.lorlezo.module_tiku_online.contract.high_class

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HighMonthsBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean

interface HighJHAllContract {
    interface View : IBaseView {
        fun showMonthTabs(tabs: MutableList<HighMonthsBean>, currentMonthIndex: Int)
        fun showMonthList(list: MutableList<HighClassPanGroupBean>, currentDayIndex: Int)
    }

    interface Presenter : IPresenter<View> {
        fun selectTabIndex(index: Int, needScrollToday: Boolean)
        fun jhClick( bean: HighClassPanBean, result: () -> Unit )
    }
}
