/*
 * Contract for a ranking page. The presenter feeds the four header scores, a location text and
 * three rank/total pairs: overall, hospital and major. It handles navigation and unlocking, and
 * passes the unlock result back to the view.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean

interface NewRankContract {
    interface View : IBaseView {
        fun showChiShiTopHeaderData(score1: String?, score2: String?, score3: String?, score4: String?)
        fun showWhere(where: String)
        fun showAllData(myRank: String?, total: String?)
        fun showHospitalData(myRank: String?, total: String?)
        fun showMajorData(myRank: String?, total: String?)
        fun unlockOther(bean: ChuShiUnlockBean)
    }

    interface Presenter : IPresenter<View> {
        fun getRankData()
        fun goRanking()
        fun goOtherRank()
        fun unlockOther(type: String)
    }
}
