/*
 * Lists the papers submitted in the man-machine test and opens the answer sheet of the paper that
 * is tapped. getInstances stores the app id, app type and tab type as arguments. initData asks the
 * presenter for papers using the first two, and the results arrive in showPapers, which builds the
 * list together with an empty-state view. Night-mode change events refresh the rows that are
 * already shown.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.ReviewPapersAdapter
import com.lorlezo.module_tiku_online.contract.ReviewPapersContract
import com.lorlezo.module_tiku_online.presenter.ReviewPapersPresenter

class ReviewPapersFragment : BasePresenterFragment<String, ReviewPapersContract.View, ReviewPapersContract.Presenter>(),
    ReviewPapersContract.View {
    var mPresenter: ReviewPapersPresenter = ReviewPapersPresenter()
    override fun getPresenter(): IPresenter<ReviewPapersContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_review_papers
    }

    override fun initData() {
        // Either argument may be null; it is passed as is to detailAppId and detailAppType.
        mPresenter.getPapersList(arguments?.getString("app_id").detailAppId(), arguments?.getString("app_type").detailAppType())
    }

    override fun initView() {
    }

    companion object {
        /**
         * Puts the values in the fragment's arguments Bundle, which is kept across recreation;
         * null values are stored as given.
         */
        fun getInstances(appId: String?, appType: String?, tabType: String?): ReviewPapersFragment {
            val fragment = ReviewPapersFragment()
            val params = Bundle()
            params.putString("app_id", appId)
            params.putString("app_type", appType)
            params.putString("tab_type", tabType)
            fragment.arguments = params
            return fragment
        }
    }

    /**
     * Every call creates and attaches a new adapter, so a repeated result replaces the list rather
     * than adding to it.
     */
    override fun showPapers(list: List<MachineReviewBean>) {
        val rvPapers = requireView().findViewById<RecyclerView>(R.id.rv_papers)
        rvPapers.linear().adapter(ReviewPapersAdapter().apply {
            // Shown whenever the supplied list is empty.
            setEmptyView(showNullDataView(R.drawable.ic_en_empty_2))
            setNewInstance(list)
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as MachineReviewBean
                // Empties the next-chapter list in QuestionConstants before navigating.
                QuestionConstants.setNextChapters(arrayListOf())
                // Opens the answer-card route in review mode with this sheet's id, title and type,
                // plus this fragment's app id and app type.
                ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity").withString("sheet_id",item.sheet_id).withString("title",item.sheet_title)
                    .withString("sheet_type",item.sheet_type).withString("wrong_type","review").withString("exam_type","default")
                    .withString("app_id",arguments?.getString("app_id")).withString("app_type",arguments?.getString("app_type"))
                    .withString("tab_key","man_machine").withString("tab_type",ArouterParams.TabType.MAN_MACHINE).navigation()
            }
        })
    }

    override fun showNullDataView(iconResId: Int): View {
        // Inflated with a null parent because the adapter attaches it as the empty view.
        val view = LayoutInflater.from(mActivity).inflate(
            R.layout.null_new_word,
            null
        )
        view.findViewById<TextView>(R.id.tv_content).text = " 小主人，您还没有在人机对话中交过卷哦"
        return view
    }

    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "night_mode_change"->{
                // Rebinds every row of the current adapter after a night-mode change.
                val rvPapers = requireView().findViewById<RecyclerView>(R.id.rv_papers)
                (rvPapers.adapter as ReviewPapersAdapter).notifyDataSetChanged()
            }
        }
    }
}
