/*
 * Contract for a rank page. The presenter fetches the user's rank for a college, a postgraduate
 * target and an is_school flag, and fetches the full ranking list.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData

interface RankContract {
    interface View : IBaseView {
        fun setUserRank(data: UserRankData)
        fun setRankData(list: ArrayList<RankItemData>)
    }

    interface Presenter : IPresenter<View> {
        fun getUserRank(colleageID: String, postGraduateID: String, is_school: String)
        fun getAllRank()
    }
}
