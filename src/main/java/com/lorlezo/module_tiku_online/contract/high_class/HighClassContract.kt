/*
 * Contract for a class page whose view has three section groups, JH, ZY and JC, each of which can
 * be shown locked, empty or with content; the JH variants also take a time value. The presenter
 * handles the test button, the history page, the full JH list and a click on one JH entry by
 * index. The view also shows user and class details, join and test layouts, and refreshes one JH
 * item.
 */
package com.lorlezo.module_tiku_online.contract.high_class

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean

interface HighClassContract {
    interface View : IBaseView {
        fun showUserName(name: String)
        fun showClassName(name: String)
        fun showClassDesc(desc: String)
        fun showUnJoinLayout(isTestFinish: Boolean)
        fun showJoinLayout()
        fun showTestFinishLayout()
        fun showTestUnFinishLayout(isJoinClass: Boolean)
        fun showJHUnlock(time: Long)
        fun showJHEmpty(time: Long)
        fun showJH(list: List<HighClassPanBean>, time: Long)
        fun showZYUnlock()
        fun showZYEmpty()
        fun showZY(isFinish: Boolean, bean: HighClassAssignmentBean)
        fun showJCUnlock()
        fun showJCEmpty()
        fun showJC(list: List<HighClassTestBean>)
        fun refreshJHItem(index: Int)
    }

    interface Presenter : IPresenter<View> {
        fun testClick()
        fun toHistoryClick()
        fun toJHAll()
        fun jhClick(index: Int, bean: HighClassPanBean)
    }
}
