/*
 * Shows a two-page collection screen, with collected questions and collected comments, in a
 * ViewPager linked to a tab strip. It coordinates its pages through a WrongQuestionViewModel
 * scoped to the host activity. LiveData flags on that view model drive the UI: isShowReport shows
 * the export button and animates it once, and editChange switches between export mode and normal
 * mode, each mode setting its own right-side title text on the activity. Button clicks post to
 * reportClick and checkAll, which other holders of the same view model can observe. initView
 * creates the pages and views before addListener and initData touch them.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_comment.fragment.CommentCollChapterFragment
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_my_collection.*

class CollectionFragment : BaseFragment() {

    // The order of the titles must match the order in mFragments: index 0 is the question page and
    // index 1 is the comment page, and onPageSelected relies on that.
    private val titleList = arrayOf("收藏的题", "收藏的评论")
    private val mFragments = ArrayList<Fragment>()
    private var mAdapter: CommonPagerAdapter? = null
    private var questionFragment: CollectionQuestionFragment? = null
    private var commentFragment: CommentCollChapterFragment? = null

    private var toLeftAnim: ObjectAnimator? = null
    private var toRightAnim: ObjectAnimator? = null
    // Set on the first true isShowReport, so the slide animation plays at most once for each
    // fragment instance.
    private var isShowExportAnim = false
    var exportHelper: ExportHelper? = null
    private var appId = ""
    private var appType = ""
    // Scoped to mActivity, so every fragment in the same activity gets this same instance. It is
    // created lazily on first access.
    private val viewModel: WrongQuestionViewModel by lazy {
        ViewModelProvider(mActivity).get(WrongQuestionViewModel::class.java)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_collection
    }

    override fun initView() {
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()
        exportHelper = ExportHelper(mActivity, 2)

        questionFragment = CollectionQuestionFragment.getInstance(appId, appType)
        // Only non-null page fragments are added. The adapter shares this list with titleList.
        if (questionFragment != null) {
            mFragments.add(questionFragment!!)
        }
        commentFragment = CommentCollChapterFragment.newInstance(appId, appType)
        if (commentFragment != null) {
            mFragments.add(commentFragment!!)
        }
        mAdapter = CommonPagerAdapter(childFragmentManager, titleList, mFragments)
        my_coll_viewpager.adapter = mAdapter
        my_coll_tab.setViewPager(my_coll_viewpager, titleList)
        // Styles the first tab at start. After that, onPageSelected restyles the tabs on each page
        // change.
        CommonUtils.setTabStyle(my_coll_tab, 0)

        addListener()
        initData()
    }

    private fun addListener() {
        my_coll_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }
        })


        my_coll_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i2: Int) {

            }

            // Back on the question page, an active edit mode is switched off, and the editChange
            // observer then restores the "组题" title. Otherwise the title is set directly, so both
            // paths end in setRDTitleBar. On the comment page the export UI is hidden and the
            // right text triggers a sort by time.
            override fun onPageSelected(i: Int) {
                CommonUtils.setTabStyle(my_coll_tab, i)
                if (i == 0) {
                    if (questionFragment != null) {
                        questionFragment!!.checkIsShowRandomBtn()
                    }
                    // postValue is asynchronous, so setRDTitleBar runs later on the main thread
                    // through the editChange observer, not inside this call.
                    if (viewModel.editChange.value == true) {
                        viewModel.editChange.postValue(false)
                    } else {
                        setRDTitleBar()
                    }
                } else {
                    gone(att_w_export)
                    gone(ll_export_layout)
                    (mActivity as BaseFragmentActivity).setDefaultRightText("按时间", R.color.blue_3982f7, Consumer {
                        if (commentFragment != null) {
                            commentFragment!!.toCommentByTime()
                        }
                    })
                }
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })

        att_w_export.clickWithTrigger {
            // If storage permission is granted, the export request is posted as reportClick. If it
            // is denied, an explanatory dialog is shown and dismissed on its button.
            PermissionManager.storage(mActivity, {
                viewModel.reportClick.postValue(true)
            },
                    {
                        DialogHelper.showNeedPermissionDialog2(mActivity, mActivity.resources.getString(R.string.permission_4)) {
                            it.dismiss()
                        }
                    })
        }
        rl_check.clickWithTrigger {
            viewModel.checkAll.postValue(true)
        }
        ll_export.clickWithTrigger {
            questionFragment?.reportQuestion()
        }
    }

    override fun initData() {
        viewModel.isShowReport.observe(this, Observer {
            if (it){
                visible(att_w_export)
                if (!isShowExportAnim) {
                    isShowExportAnim = true
                    // Slide the export button left once, then back into place
                    toLeftAnim = ObjectAnimator.ofFloat(att_w_export, "translationX", 66f, -100f).also { left ->
                        left.duration = 200
                        // The return slide is built only when this one ends, so toRightAnim stays
                        // null until then. Worked numbers: the button moves from x offset 66 to
                        // -100 over 200 ms, then from -100 back to 0 over 500 ms.
                        left.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                toRightAnim = ObjectAnimator.ofFloat(att_w_export, "translationX", -100f, 0f).also {
                                    it.duration = 500
                                    it.start()
                                }
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                            }

                            override fun onAnimationStart(animation: Animator?) {
                            }
                        })
                        left.start()
                    }
                }
            }else{
                gone(att_w_export)
            }
        })
        // A true value enters export mode: the selection panel is shown, the export button is
        // hidden, and the right text becomes "取消". A false value clears the selected count, posts
        // checkShowRandom and restores the normal title.
        viewModel.editChange.observe(this, Observer {
            if (it) {
                visible(ll_export_layout)
                gone(att_w_export)
                setExportTitleBar()
            } else {
                changeExportNum(0,0)
                gone(ll_export_layout)
                viewModel.checkShowRandom.postValue(true)
                setRDTitleBar()
            }

        })
    }



    private fun setExportTitleBar() {
        (mActivity as BaseFragmentActivity).setShowRightTextWithoutIcon()
        (mActivity as BaseFragmentActivity).setDefaultRightText("取消", R.color.color_333333, Consumer {
            viewModel.editChange.postValue(false)
        })
    }

    // For example, num=3 with allQuestionCount=3 shows "（已选 3 道题）" and the selected check-all
    // icon. With num=0 and allQuestionCount=0 the label is hidden and the icon stays unselected,
    // because num > 0 is also required.
    fun  changeExportNum(num: Int, allQuestionCount: Int) {
        if (num > 0) {
            tv_export_num.text = "（已选 $num 道题）"
            visible(tv_export_num)
        } else {
            gone(tv_export_num)
        }
        if (num >= allQuestionCount && num > 0) {
            SkinManager.get().setViewBackground(cb_all, R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(cb_all, R.drawable.icon_select_no)
        }
    }

    // The right text opens RandomActivity with wrong_type "wrong" and the current appId and
    // appType.
    private fun setRDTitleBar() {
        (mActivity as BaseFragmentActivity).setDefaultRightText("组题", R.color.color_333333, Consumer {
            ARouter.getInstance()
                    .build("/online/RandomActivity")
                    .withString("wrong_type","wrong")
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
        })
    }

    // Returns false when it has used the back press to leave edit mode. Returns true when nothing
    // was handled here.
    fun onBackPressed(): Boolean {
        if (viewModel.editChange.value == true) {
            viewModel.editChange.postValue(false)
            return false
        }
        return true
    }

    // Stops any running slide animation on the export button after its view is destroyed. Either
    // animator may still be null if its slide never started.
    override fun onDestroyView() {
        super.onDestroyView()
        if (toLeftAnim != null){
            toLeftAnim!!.cancel()
        }
        if (toRightAnim != null){
            toRightAnim!!.cancel()
        }
    }


    companion object {

        /**
         * is_home is stored in the arguments, but initView reads only app_id and app_type.
         */
        fun getInstance(appId: String, appType: String, isHome: String): CollectionFragment {
            val fragment = CollectionFragment()
            val args = Bundle()
            args.putString("app_id", appId)
            args.putString("app_type", appType)
            args.putString("is_home", isHome)
            fragment.arguments = args
            return fragment
        }

    }
}
