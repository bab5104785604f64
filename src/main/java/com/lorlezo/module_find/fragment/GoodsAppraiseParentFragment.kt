/*
 * Shows a product's or a course's reviews as five lists (all, best, common, worst and with images)
 * stacked in one container, with only one list visible at a time. initView stores the ids and
 * flags from the arguments, and onActivityCreated uses them to build the five child fragments. It
 * then adds the fragments, requests the comment labels, shows the first list and hooks up the
 * radio group. Each radio check calls switchFragment, and an AppraiseNumEvent writes the review
 * counts into the radio button texts. onDestroyView cancels the label request and removes all five
 * fragments.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterFind
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.FragmentUtils
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager
import com.lorlezo.lib_model.widget.RoundButton
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_goods_appraise_parent.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = ARouterFind.GoodsAppraiseParentFragment)
class GoodsAppraiseParentFragment : BaseFragment() {

    /**
     * Read from the "goods_id" argument, or empty when it is missing. It is passed to every child
     * fragment and to the label request.
     */
    private var goods_id: String = ""
    /**
     * Only the course branch reads this, from the "is_shop" argument, and it stays "0" when that
     * argument is absent.
     */
    private var is_shop: String = "0"
    /**
     * Filter types, one for each child fragment, in the same order as radio buttons btn_1 to btn_5
     * and switchFragment positions 0 to 4.
     */
    private val ALL_APPRAISE_TYPE:String = ""
    private val BEST_APPRAISE_TYPE:String = "best"
    private val COMMON_APPRAISE_TYPE:String = "common"
    private val WORST_APPRAISE_TYPE:String = "worst"
    private val IMG_APPRAISE_TYPE:String = "img"

    /**
     * These are set in onActivityCreated and cleared in onDestroyView. switchFragment dereferences
     * them with !!, so it only works between those two points.
     */
    private var allAppraiseFragment: Fragment? = null
    private var bestAppraiseFragment: Fragment? = null
    private var commonAppraiseFragment: Fragment? = null
    private var worstAppraiseFragment: Fragment? = null
    private var imageAppraiseFragment: Fragment? = null
    private var appId = ""
    private var appType = ""
    private var isCourseAppraise = false
    /**
     * Holds the label request so onDestroyView can dispose it.
     */
    var d: Disposable? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_goods_appraise_parent
    }

    override fun initView() {
        goods_id = arguments?.getString("goods_id") ?: ""
        // When the flag is missing, the fragment takes the goods branch in onActivityCreated.
        isCourseAppraise = arguments?.getBoolean("is_course_appraise", false) ?: false
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()
        rl_bar_layout.topMarginStatusBarHeight()
        // The cast requires the host to be a BaseFragmentActivity, otherwise it throws
        // ClassCastException.
        rl_back.clickWithTrigger {
            (mActivity as BaseFragmentActivity).onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 开启一个Fragment事务
        val transaction = mActivity.supportFragmentManager.beginTransaction()
        // Course reviews are built by FragmentUtils with is_shop. Goods reviews are built by
        // GoodsAppraiseFragment with "type" (0 when missing) and the "shop_select_goods_info"
        // serializable, which can be null.
        if(isCourseAppraise) {
            is_shop = arguments?.getString("is_shop") ?: "0"
            allAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, ALL_APPRAISE_TYPE, appId, appType)
            bestAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, BEST_APPRAISE_TYPE, appId, appType)
            commonAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, COMMON_APPRAISE_TYPE, appId, appType)
            worstAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, WORST_APPRAISE_TYPE, appId, appType)
            imageAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(goods_id, is_shop, IMG_APPRAISE_TYPE, appId, appType)
        } else {
            allAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments?.getInt("type") ?: 0, goods_id, arguments?.getSerializable("shop_select_goods_info"),ALL_APPRAISE_TYPE, appId, appType)
            bestAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments?.getInt("type") ?: 0, goods_id, arguments?.getSerializable("shop_select_goods_info"),BEST_APPRAISE_TYPE, appId, appType)
            commonAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments?.getInt("type") ?: 0, goods_id, arguments?.getSerializable("shop_select_goods_info"),COMMON_APPRAISE_TYPE, appId, appType)
            worstAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments?.getInt("type") ?: 0, goods_id, arguments?.getSerializable("shop_select_goods_info"),WORST_APPRAISE_TYPE, appId, appType)
            imageAppraiseFragment = GoodsAppraiseFragment.getInstance(arguments?.getInt("type") ?: 0, goods_id, arguments?.getSerializable("shop_select_goods_info"),IMG_APPRAISE_TYPE, appId, appType)
        }
        // All five fragments go into the same container and overlap, so what the user sees depends
        // entirely on the show and hide calls in switchFragment.
        transaction.add(R.id.appraise_content_layout, allAppraiseFragment!!)
        transaction.add(R.id.appraise_content_layout, bestAppraiseFragment!!)
        transaction.add(R.id.appraise_content_layout, commonAppraiseFragment!!)
        transaction.add(R.id.appraise_content_layout, worstAppraiseFragment!!)
        transaction.add(R.id.appraise_content_layout, imageAppraiseFragment!!)
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state. This transaction is then not part of that saved state.
        transaction.commitAllowingStateLoss()
        //打标签
        setTag()
        //切换fragment
        switchFragment(0)
        //添加监听
        addListener()
    }

    private fun setTag() {
        // The labels are loaded on the io scheduler and delivered on the main thread, since both
        // callbacks touch tfl_tag.
        d = AllModelSingleton.tiKuLineModel.getGoodsCommentLabel(goods_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Each label string becomes one RoundButton in the flow layout. The
                            // flow is shown on success and hidden on any error.
                            tfl_tag.adapter = object : TagAdapter<String>(it) {
                                override fun getView(parent: FlowLayout, position: Int, t: String): View {
                                    // The cast requires the root view of item_comment_label to be
                                    // a RoundButton.
                                    val btn = layoutInflater.inflate(R.layout.item_comment_label, parent, false) as RoundButton
                                    // The fill color comes from SkinManager, so it follows the
                                    // active skin.
                                    btn.setBtnSolidColor(SkinManager.get().getColor(R.color.color_fff4f4))
                                    btn.text = t
                                    return btn
                                }
                            }
                            tfl_tag.visible()
                        }, {
                    tfl_tag.gone()
                }
                )
    }

    private fun addListener() {
        // Maps each radio button to a position. For example, checking btn_3 calls
        // switchFragment(2), which shows commonAppraiseFragment and hides the other four. Other
        // ids are ignored.
        radio_group.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.btn_1 -> {
                    //全部评论
                    switchFragment(0)
                }
                R.id.btn_2 -> {
                    //好评
                    switchFragment(1)
                }
                R.id.btn_3 -> {
                    //中评
                    switchFragment(2)
                }
                R.id.btn_4 -> {
                    //差评
                    switchFragment(3)
                }
                R.id.btn_5 -> {
                    //带图
                    switchFragment(4)
                }
            }
        }
    }

    /**
     * 切换fragment
     *
     * @param position
     */
    private fun switchFragment(position: Int) {
        // Each switch uses its own transaction. A position outside 0 to 4 matches no branch, so an
        // empty transaction is committed and the visible list stays as it was.
        val transaction = mActivity.supportFragmentManager.beginTransaction()
        when (position) {
            // Every branch touches all five fragments, so exactly one is shown no matter which one
            // was visible before.
            0 -> transaction.show(allAppraiseFragment!!)
                    .hide(bestAppraiseFragment!!)
                    .hide(commonAppraiseFragment!!)
                    .hide(worstAppraiseFragment!!)
                    .hide(imageAppraiseFragment!!)
            1 -> transaction.hide(allAppraiseFragment!!)
                    .show(bestAppraiseFragment!!)
                    .hide(commonAppraiseFragment!!)
                    .hide(worstAppraiseFragment!!)
                    .hide(imageAppraiseFragment!!)
            2 -> transaction.hide(allAppraiseFragment!!)
                    .hide(bestAppraiseFragment!!)
                    .show(commonAppraiseFragment!!)
                    .hide(worstAppraiseFragment!!)
                    .hide(imageAppraiseFragment!!)
            3 -> transaction.hide(allAppraiseFragment!!)
                    .hide(bestAppraiseFragment!!)
                    .hide(commonAppraiseFragment!!)
                    .show(worstAppraiseFragment!!)
                    .hide(imageAppraiseFragment!!)
            4 -> transaction.hide(allAppraiseFragment!!)
                    .hide(bestAppraiseFragment!!)
                    .hide(commonAppraiseFragment!!)
                    .hide(worstAppraiseFragment!!)
                    .show(imageAppraiseFragment!!)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Runs on the main thread, so it can update the buttons directly. For example, an
     * allAppraiseNum of 12 makes btn_1 read "全部(12)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appraiseNumEvent(event: AppraiseNumEvent) {
        btn_1.text = "全部(" + event.allAppraiseNum +")"
        btn_2.text = "好评(" + event.bestAppraiseNum +")"
        btn_3.text = "中评(" + event.commonAppraiseNum +")"
        btn_4.text = "差评(" + event.worstAppraiseNum +")"
        btn_5.text = "带图(" + event.imageAppraiseNum +")"
    }

    override fun onDestroyView() {
        // Disposing here stops the success or error callback from touching tfl_tag after the view
        // is gone.
        if (d != null) {
            d!!.dispose()
        }
        // Each fragment is removed in its own transaction and its field is then nulled. The null
        // checks keep these removals from throwing when onActivityCreated never assigned the
        // fragments.
        if (allAppraiseFragment != null) {
            mActivity.supportFragmentManager.beginTransaction().remove(allAppraiseFragment!!).commitAllowingStateLoss()
            allAppraiseFragment = null
        }
        if (bestAppraiseFragment != null) {
            mActivity.supportFragmentManager.beginTransaction().remove(bestAppraiseFragment!!).commitAllowingStateLoss()
            bestAppraiseFragment = null
        }
        if (commonAppraiseFragment != null) {
            mActivity.supportFragmentManager.beginTransaction().remove(commonAppraiseFragment!!).commitAllowingStateLoss()
            commonAppraiseFragment = null
        }
        if (worstAppraiseFragment != null) {
            mActivity.supportFragmentManager.beginTransaction().remove(worstAppraiseFragment!!).commitAllowingStateLoss()
            worstAppraiseFragment = null
        }
        if (imageAppraiseFragment != null) {
            mActivity.supportFragmentManager.beginTransaction().remove(imageAppraiseFragment!!).commitAllowingStateLoss()
            imageAppraiseFragment = null
        }
        super.onDestroyView()
    }
}
