/*
 * Builds a rank screen: initView sizes the back button under the status bar, recolours views for
 * night mode and the current skin, and sends button taps to the presenter. initData asks the
 * presenter for rank data, and the presenter fills the screen through the NewRankContract.View
 * methods below: the score header, the place text and three "rank of total" lines. unlockOther
 * opens an unlock prompt with UnlockHelper and reports which route succeeded back to the
 * presenter. The helper is only created in initView, so unlockOther does nothing if it runs before
 * then.
 */
package com.lorlezo.module_find.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.NewRankContract
import com.lorlezo.module_find.presenter.NewRankPresenter

class NewRankFragment : BasePresenterFragment<String, NewRankContract.View, NewRankContract.Presenter>(),
        NewRankContract.View {
    private var unlockHelper: UnlockHelper? = null
   /**
    * getPresenter returns this same instance, so calls made here and calls through getPresenter
    * reach one presenter.
    */
   private var mPresenter = NewRankPresenter()
    override fun getPresenter(): NewRankPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_new_rank
    }

    override fun initView() {
        super.initView()
        // Push the back button below the status bar
        val params = requireView().findViewById<ImageView>(R.id.iv_back).layoutParams as LinearLayout.LayoutParams
        // The margin is set to the status bar height in pixels, so the back button starts just
        // below the status bar.
        params.topMargin = BarUtils.getStatusBarHeight()
        // Created here because unlockOther needs it, and unlockOther reaches it only through
        // null-safe calls.
        unlockHelper = UnlockHelper(mActivity)
        requireView().findViewById<ImageView>(R.id.iv_header).applyNightMode()
        requireView().findViewById<LinearLayout>(R.id.ll_bar).applyNightMode()
        requireView().findViewById<CardView>(R.id.xll_top_data).setCardBackgroundColor(
            SkinManagerUtils.getColor(mActivity, R.color.white_ffffff)
        )
        requireView().findViewById<CardView>(R.id.cv_content).setCardBackgroundColor(
            SkinManagerUtils.getColor(mActivity, R.color.white_ffffff)
        )
        requireView().findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finishActivity()
        }
        requireView().findViewById<RoundButton>(R.id.rb_other).clickWithTrigger {
            mPresenter.goOtherRank()
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_to_rank).clickWithTrigger {
            mPresenter.goRanking()
        }
    }

    override fun initData() {
        super.initData()
        mPresenter.getRankData()
    }

    override fun showChiShiTopHeaderData(
        score1: String?,
        score2: String?,
        score3: String?,
        score4: String?
    ) {
        // The header block is made visible only once its scores arrive.
        requireView().findViewById<LinearLayout>(R.id.ll_major).visible()
        // Each score gets the 分 suffix; for example, score1 "85" shows "85分".
        requireView().findViewById<TextView>(R.id.tv_total_count).text = "${score1}分"
        requireView().findViewById<TextView>(R.id.tv_high_score).text = "${score2}分"
        requireView().findViewById<TextView>(R.id.tv_major).text = "${score3}分"
        requireView().findViewById<TextView>(R.id.tv_my_score).text = "${score4}分"
    }

    override fun showWhere(where: String) {
        requireView().findViewById<TextView>(R.id.tv_where).text = where
    }

    override fun showAllData(myRank: String?, total: String?) {
        // SpanUtils styles the segment appended last, so only the rank number is red, bold and 19
        // sp. A null rank or total shows "0". For example, myRank "12" and total "300" give
        // "第12名/300" with only 12 highlighted.
        requireView().findViewById<TextView>(R.id.tv_all_rank).text =
            SpanUtils()
                .append("第")
                .append(myRank?:"0")
                .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.red_FA6C58))
                .setFontSize(19, true)
                .setBold()
                .append("名/")
                .append(total?:"0")
                .create()
    }

    override fun showHospitalData(myRank: String?, total: String?) {
        // Same format as the overall rank, here for the hospital rank.
        requireView().findViewById<TextView>(R.id.tv_hospital_rank).text =
            SpanUtils()
                .append("第")
                .append(myRank?:"0")
                .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.red_FA6C58))
                .setFontSize(19, true)
                .setBold()
                .append("名/")
                .append(total?:"0")
                .create()
    }

    override fun showMajorData(myRank: String?, total: String?) {
        // Same format as the overall rank, here for the major rank.
        requireView().findViewById<TextView>(R.id.tv_major_rank).text =
            SpanUtils()
                .append("第")
                .append(myRank?:"0")
                .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.red_FA6C58))
                .setFontSize(19, true)
                .setBold()
                .append("名/")
                .append(total?:"0")
                .create()
    }

    override fun unlockOther(bean: ChuShiUnlockBean) {
        // The calls are chained with ?., so if the helper is null no prompt is shown and no
        // listener is set.
        unlockHelper?.init(bean)?.listener(object : UnlockHelper.Callback {
            override fun onMarketSuccess() {
                // A market success sends "2" to the presenter.
                mPresenter.unlockOther("2")
            }

            override fun onShareSuccess() {
                // A share success sends "1" to the presenter.
                mPresenter.unlockOther("1")
            }
        })?.showUnlock()
    }
}
