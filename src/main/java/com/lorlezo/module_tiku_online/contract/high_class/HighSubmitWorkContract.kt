/*
 * Contract for submitting class homework: the presenter uploads images together with the text and
 * commits content with image ids as one string; the view shows the assignment and whether it is
 * already committed.
 */
package com.lorlezo.module_tiku_online.contract.high_class

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean

interface HighSubmitWorkContract {
    interface View : IBaseView {
        fun showInfo(bean: HighClassAssignmentBean, isCommit: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun uploadImages(imgUrl: List<TImage>, content: String)
        fun commitContent(content: String, img_ids: String)
    }
}
