/*
 * Shows a list of example sentences that the ExampleSentencePresenter fills and updates. initView
 * builds the RecyclerView and its adapter, then wires taps to the presenter. The presenter answers
 * through showCollList, which replaces the list, and changeItemCollSuccess, which redraws one row.
 * Both callbacks reach the adapter by reading it back from the RecyclerView, so they only work
 * after initView has attached it.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.RecyclerDecorationHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.ExampleSentenceAdapter
import com.lorlezo.module_tiku_online.contract.english.ExampleSentenceContract
import com.lorlezo.module_tiku_online.presenter.english.ExampleSentencePresenter
import com.wind.me.xskinloader.SkinManager

/**
 * desc: 例句页面
 */
class ExampleSentenceFragment : BasePresenterFragment<String, ExampleSentenceContract.View, ExampleSentenceContract.Presenter>(), ExampleSentenceContract.View {

    /**
     * Hands the base class the same presenter instance that the click handlers below call.
     */
    override fun getPresenter(): IPresenter<ExampleSentenceContract.View> {
        return mPresenter
    }

    val mPresenter = ExampleSentencePresenter()

    override fun initLayoutId(): Int = R.layout.fragment_example_sentence

    override fun initView() {
        // Adds a top margin of the status bar height to the title bar; onConfigurationChanged
        // repeats this step.
        requireView().findViewById<RelativeLayout>(R.id.rl_e_s_bar).topNewMarginStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_e_s_back).clickWithTrigger {
            finishActivity()
        }
        val sentenceAdapter = ExampleSentenceAdapter()
        // The position indexes adapter.data directly. Reading an entry fails if that list ever holds
        // anything other than EnExampleBean.
        sentenceAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_i_e_e_coll -> {
                    //对收藏进行操作
                    mPresenter.changeItemColl(sentenceAdapter.data[position], position)
                }
            }
        }
        // A tap on a row outside the collect icon passes that row's bean to the presenter's
        // getQuestionById.
        sentenceAdapter.setOnItemClickListener { _, _, position ->
            val item = sentenceAdapter.data[position]
            mPresenter.getQuestionById(item)
        }
        // The adapter shows this view in place of rows while its data list is empty.
        sentenceAdapter.setEmptyView(showNoDataView())
        // The divider between rows is 1dp tall, and its colour is read from SkinManager once, when
        // the list is built.
        requireView().findViewById<RecyclerView>(R.id.rv_e_sentence).linear().adapter(sentenceAdapter).addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_1), SkinManager.get().getColor(R.color.color_f8f8f8)))
    }

    /**
     * setNewInstance swaps in the given list as the adapter's data. The cast assumes the adapter
     * set in initView.
     */
    override fun showCollList(list: MutableList<EnExampleBean>) {
        (requireView().findViewById<RecyclerView>(R.id.rv_e_sentence).adapter as ExampleSentenceAdapter).setNewInstance(list)
    }

    /**
     * Only the row at this position is redrawn, so it must be the same index the fragment passed
     * to changeItemColl.
     */
    override fun changeItemCollSuccess(position: Int) {
        (requireView().findViewById<RecyclerView>(R.id.rv_e_sentence).adapter as ExampleSentenceAdapter).notifyItemChanged(position)
    }

    /**
     * With a null parent, the inflated root gets no layout params from a container.
     */
    private fun showNoDataView(): View {
        return LayoutInflater.from(mActivity).inflate(R.layout.null_sentence, null)
    }

    /**
     * Applies the status bar margin again after a configuration change, as initView does on first
     * layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<RelativeLayout>(R.id.rl_e_s_bar).topNewMarginStatusBarHeight()
    }
}
