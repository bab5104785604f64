/*
 * Fills a choice-question view from one QuestionBean. Each refreshData call sets, in order, the
 * number label, the content text, the video layout, the title image and the options. The presenter
 * holds no state, so every result comes from the arguments and the current network status.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_tiku_online.contract.MMTChoiceQuestionContract

class MMTChoiceQuestionPresenter : BasePresenter<MMTChoiceQuestionContract.View>(), MMTChoiceQuestionContract.Presenter {
    override fun refreshData(position: Int, bean: QuestionBean, type: Int) {
        // The label is set only when the title has text. Beans with a non-null type use s_num.
        // Otherwise the label uses position + 1, so position 0 gives "第1题".
        if (bean.title.isNotEmpty()) {
            if (bean.type != null) {
                mView.showQuestionPosition("第${bean.s_num}题")
            } else {
                mView.showQuestionPosition("第${position + 1}题")
            }
        }
        // A non-empty question_type is shown in 【】 before the title. For example, question_type
        // "A" and title "B" show "【A】B".
        if (bean.question_type.checkNotEmpty()) {
            mView.showContent("【${bean.question_type}】${bean.title}")
        } else {
            mView.showContent(bean.title.toString())
        }
        // A url of "0" hides the video layout, just as null or empty does.
        if (bean.title_vod_url.isNullOrEmpty() || bean.title_vod_url == "0") {
            mView.isShowVideoLayout(false)
        } else {
            mView.isShowVideoLayout(true)
        }
        // The image needs a network connection. With a non-empty title the raw title_img is passed
        // with false. With an empty title the getBigPic result is passed with true.
        if (!bean.title_img.isNullOrEmpty() && (NetworkUtils.isConnected())) {
            if (bean.title.checkNotEmpty()) {
                mView.showTitleImage(bean.title_img, false)
            } else {
                mView.showTitleImage(ImageShowUtils.getBigPic(bean.title_img), true)
            }
        } else {
            mView.hideTitleImage()
        }
        // With null or empty options no option call is made at all.
        if (!bean.option.isNullOrEmpty()) {
            mView.showOption(bean.user_answer,bean.answer,bean.option,bean.latex_data)
        }
    }

    override fun refresh() {
    }
}
