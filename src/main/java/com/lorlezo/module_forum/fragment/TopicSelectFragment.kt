/*
 * Hosts a topic-picking screen. getInstance packs a category name, category id and child category
 * id into the arguments, and initView hands them to a TopicSelectPresenter. The presenter then
 * calls back showTitle and showTopicTab to fill the activity title and a tab strip whose pages
 * swap into fl_change. Tapping the search row opens TopicSearchActivity with request code 1001. A
 * result coming back with code 2101 is re-sent as this activity's own result, and the activity
 * finishes.
 */
package com.lorlezo.module_forum.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.activity.TopicSelectActivity
import com.lorlezo.module_forum.contract.TopicSelectContract
import com.lorlezo.module_forum.presenter.TopicSelectPresenter
import kotlinx.android.synthetic.main.fragment_topic_select.*

class TopicSelectFragment : BasePresenterFragment<String, TopicSelectContract.View, TopicSelectContract.Presenter>(),
    TopicSelectContract.View {

    // Created with the fragment, so getPresenter and initView share one instance.
    private  var mPresenter: TopicSelectContract.Presenter = TopicSelectPresenter()

    override fun showEmptyLayout() {

    }

    override fun getPresenter(): IPresenter<TopicSelectContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_topic_select
    }

    override fun initView() {
        super.initView()
        mPresenter.setBundle(arguments)
        ll_search.clickWithTrigger {
            // The search opens only when the presenter returns a tab for ctl_tab's current index;
            // otherwise a tap does nothing.
            if (mPresenter.getCurrentTab(ctl_tab.currentTab) != null) {
                ARouter.getInstance().build("/module_forum/TopicSearchActivity").withString("category_id", mPresenter.getCategoryId()).navigation(mActivity, 1001)
            }
        }
        ctl_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                CommonUtils.setTabStyle15To14(ctl_tab, position)
            }

            override fun onTabReselect(position: Int) {

            }
        })

    }

    override fun showTitle(title: String) {
        (mActivity as TopicSelectActivity).setDefaultTitle(title)
    }

    override fun showTopicTab(entities: ArrayList<CustomTabEntity>, fragments: ArrayList<Fragment>, position: Int) {
        ctl_tab.setTabData(entities, mActivity, R.id.fl_change, fragments)
        // Guards against an out-of-range index: with 3 tabs, position 3 leaves the default
        // selection and its styling untouched.
        if (ctl_tab.tabCount > position) {
            ctl_tab.currentTab = position
            CommonUtils.setTabStyle15To14(ctl_tab, position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pass the selected topic back to the hosting activity's caller
        if(resultCode == 2101){
            val intent = Intent()
            val bundle = Bundle()
            // If data is null, the safe calls store null under each key instead of throwing.
            bundle.putString("topic_id", data?.extras?.getString("topic_id"))
            bundle.putString("topic_name", data?.extras?.getString("topic_name"))
            bundle.putString("category_child_id", data?.extras?.getString("category_child_id"))
            bundle.putString("category_child_name", data?.extras?.getString("category_child_name"))
            intent.putExtras(bundle)
            mActivity.setResult(2101, intent)
            finishActivity()
        }
    }


    companion object {
        /**
         * Any of the three values may be null; each is stored as-is in the arguments that initView
         * passes to the presenter.
         */
        fun getInstance(title: String?, categoryId: String?, categoryChildId: String?): TopicSelectFragment {
            val fragment = TopicSelectFragment()
            val bundle = Bundle()
            bundle.putString("category_name", title)
            bundle.putString("category_id", categoryId)
            bundle.putString("category_child_id", categoryChildId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
