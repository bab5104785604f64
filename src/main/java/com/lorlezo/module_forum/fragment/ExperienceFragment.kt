/*
 * Shows forum experience categories as swipeable tabs, with one ExperienceItemFragment page per
 * category, and keeps the selected tab in step with the presenter's currentCategoryId. The
 * presenter is asked for categories when the fragment first becomes visible, and again after a
 * tab-edit or login event. Its results come back through showData, which rebuilds the pages and
 * tab titles, and through showCateData, which picks the tab to select and stores the CategoryBean.
 * Page swipes write the category id back into the presenter, and the stored bean is handed to the
 * tab-editing screen.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ExperiencePresenter
import com.lorlezo.module_my.contract.ExperienceContract
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import kotlinx.android.synthetic.main.fragment_experience.*

class ExperienceFragment :
    RealVisibleHintBaseFragment<String, ExperienceContract.View, ExperienceContract.Presenter>(),
    ExperienceContract.View {

    companion object {
        /**
         * Stores appId and appType in the arguments under "app_id" and "app_type", the same keys
         * later sent to the tab editor; null values are stored as they are.
         */
        fun getInstance(appId:String?,appType:String?): ExperienceFragment {
            val experienceFragment = ExperienceFragment()
            val b = Bundle()
            b.putString("app_id", appId)
            b.putString("app_type", appType)
            experienceFragment.arguments = b
            return experienceFragment
        }
    }

    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    var mPresenter = ExperiencePresenter()
    private var mCategoryBean: CategoryBean? = null
    override fun getPresenter(): IPresenter<ExperienceContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_experience
    }

    override fun initView() {
        super.initView()
        stl_ex_tab.changeGroupLeftPadding(0F)
        initViewPager()
        addListener()
    }

    private fun initViewPager() {
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
        view_pager.adapter = mViewPagerAdapter

        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                val defaultCate = mCategoryBean?.default_cate
                // The id is updated only when the stored category list reaches this position; with
                // no stored bean the size counts as 0, so the presenter's id stays unchanged until
                // showCateData has stored one.
                if(defaultCate?.size?:0>position){
                    mPresenter.currentCategoryId = defaultCate?.get(position)?.id ?: ""
                }
                CommonUtils.setForumSecondTabStyle(stl_ex_tab, position)

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun addListener() {
        // Taps are ignored while logged out; otherwise the editor receives the current category
        // bean and the presenter's app identifiers.
        tv_add_tab.clickWithTrigger {
            if (!UserUtils.isLogin()) {
                return@clickWithTrigger
            }
            ARouter.getInstance().build("/module_forum/EditingExperienceTabActivity")
                .withSerializable("mCategoryBean", mCategoryBean)
                .withString("app_id", mPresenter.appId)
                .withString("app_type",mPresenter.appType)
                .navigation(mActivity)
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getCategory()
    }

    override fun showData(list: List<CategoryBean.DefaultCateBean>) {
        val mTitleList: MutableList<String> = ArrayList()
        val mFragments: MutableList<Fragment> = ArrayList()
        // Titles and fragments are added in the same order so that tab i names page i; an empty
        // list leaves the adapter with no pages and the tab strip with no titles.
        if (list.size > 0) {
            list.indices.forEach {
                mTitleList.add(list[it].title)
                mFragments.add(ExperienceItemFragment.getInstance(list[it].id, list[it].type,mPresenter.appId,mPresenter.appType))
            }
        }
        mViewPagerAdapter?.setData(mFragments)
        stl_ex_tab.setViewPager(view_pager, mTitleList.toTypedArray())
        view_pager.offscreenPageLimit = 1
    }

    override fun showCateData(categoryBean: CategoryBean) {
        // An id of "-1" means no category is chosen yet. Otherwise the first category missing from
        // the previously stored bean wins, then the one matching the current id, and failing both
        // the first tab is used.
        var index = -1
        if (mPresenter.currentCategoryId != "-1") {
            categoryBean.default_cate?.let {
                for (bean in it) {
                    // Example: stored ids [a, b] and new ids [a, b, c] give a count of 0 only for
                    // c, so c becomes current at index 2. When nothing is stored yet, the first
                    // bean counts 0 and is picked at index 0.
                    val size =
                        mCategoryBean?.default_cate?.count { bean1 -> bean1.id == bean.id }
                            ?: 0
                    if (size > 0) {
                        continue
                    } else {
                        //选中新增的分类
                        mPresenter.currentCategoryId = bean.id
                        index = categoryBean.default_cate?.indexOf(bean) ?: -1
                        break
                    }
                }
                if(index==-1){
                    for (bean in it) {
                        if (bean.id == mPresenter.currentCategoryId) {
                            index = categoryBean.default_cate?.indexOf(bean) ?: -1
                            break
                        }
                    }
                }
            }
        }
        if (index == -1) {
            //选中第一个
            index = 0
            // With an empty category list the id falls back to "-1".
            mPresenter.currentCategoryId = categoryBean.default_cate?.getOrNull(0)?.id
                    ?: "-1"
        }
        // The tab is selected after a 100 ms delay on the UI thread, and the returned disposable
        // is handed to addDispose.
        addDispose(waitMillsUI(100){
            stl_ex_tab.currentTab = index.coerceAtLeast(0)
            CommonUtils.setForumSecondTabStyle(stl_ex_tab, index)
        })
        // The bean is stored only after the comparison above, which needs the previous list;
        // storing it earlier would make every category look already known.
        mCategoryBean = categoryBean
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "EventBus_Tab" || selectTagEvent == "login_success") {
            mPresenter.getCategory()
        }
    }
}
