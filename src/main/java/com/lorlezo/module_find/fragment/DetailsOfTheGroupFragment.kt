/*
 * Runs a group-buy detail screen whose content comes entirely from the presenter, which gets the
 * fragment arguments in initData and answers through the show callbacks. Taps on the goods row,
 * the member list and share are passed straight to the presenter. The join button gets its label
 * and action from whichever status callback the presenter calls. Buying flows from the presenter's
 * buyNow to showShopDetailBuyDialog, then from the dialog's checkBuy back to the presenter, and
 * ends in showAlreadyBuyResult, which continues through the dialog when one is open or through the
 * presenter otherwise.
 */
package com.lorlezo.module_find.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.DetailsOfTheGroupContract
import com.lorlezo.module_find.presenter.DetailsOfTheGroupPresenter
import kotlinx.android.synthetic.main.fragment_details_of_the_group.*

/**
 * 拼团详情：商品、成员头像、剩余时间和状态，参团
 */
class DetailsOfTheGroupFragment : BasePresenterFragment<String, DetailsOfTheGroupContract.View, DetailsOfTheGroupContract.Presenter>(),
        DetailsOfTheGroupContract.View, CourseShopDetailBuyDialog.CheckAlreadyBuy {

    private val mPresenter = DetailsOfTheGroupPresenter()
    // Holds only the dialog opened by the latest showShopDetailBuyDialog call. It is cleared on
    // each join tap so that showAlreadyBuyResult never continues through a dialog left over from
    // an earlier attempt.
    private var buyDialog: CourseShopDetailBuyDialog? = null

    override fun getPresenter(): DetailsOfTheGroupPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_details_of_the_group

    override fun initView() {
        ll_goods.clickWithTrigger { mPresenter.goToShopDetails() }
        tv_all_member.clickWithTrigger { mPresenter.goToAllMember() }
        tv_share.clickWithTrigger { mPresenter.shareWx() }
    }

    override fun initData() {
        // The presenter reads the group from these arguments and then drives every show callback
        // below.
        mPresenter.setBundle(arguments)
    }

    override fun showGoodsIcon(url: String) {
        GlideApp.with(this).load(url).into(iv_goods_icon)
    }

    override fun showGoodsName(name: String) {
        tv_goods_name.text = name
    }

    override fun showGroupPrice(price: String) {
        // Only the group price goes through formatPrice; the single-buy price below is set as
        // plain text.
        tv_group_price.text = FormatUtils.formatPrice("拼团价¥$price")
    }

    override fun showLowPrice(price: String) {
        tv_low_price.text = "单买价¥$price"
    }

    override fun showDissNum(num: String) {
        tv_diss_num.text = "还差${num}人成团"
    }

    override fun showMemberAvatar(list: List<String>, personNum: Int) {
        // The row is emptied first, so a repeated call replaces the avatars instead of adding to
        // them.
        ll_member_avatar.removeAllViews()
        val size = SizeUtils.dp2px(40f)
        list.forEach {
            val iv = ImageView(mActivity)
            ll_member_avatar.addView(iv, LinearLayout.LayoutParams(size, size))
            GlideApp.with(iv).load(it).apply(GlideHelp.userIconOptions()).into(iv)
        }
        // Shows joined members over required members, so three avatars for a five-person group
        // read "3/5".
        tv_member_count.text = "${list.size}/$personNum"
    }

    override fun showEndTime(endTime: Long) {
        // Splits seconds into hours, minutes and seconds with no zero padding, so 3725 shows
        // "剩余1:2:5".
        tv_end_time.text = "剩余${endTime / 3600}:${endTime % 3600 / 60}:${endTime % 60}"
    }

    override fun showGroupYes() {
        tv_group_status.text = "拼团成功"
        rb_join.text = "查看订单"
        // Each of the three status callbacks sets its own label and click action on rb_join.
        rb_join.clickWithTrigger { mPresenter.goToOrderDetails() }
    }

    override fun showGroupFail() {
        tv_group_status.text = "拼团失败"
        rb_join.text = "查看商品"
        rb_join.clickWithTrigger { mPresenter.goToShopDetails() }
    }

    override fun showNoGroup() {
        tv_group_status.text = "拼团中"
        rb_join.text = "立即参团"
        rb_join.clickWithTrigger {
            // With the reference cleared, a purchase check that arrives before a new dialog opens
            // continues through the presenter.
            buyDialog = null
            mPresenter.buyNow()
        }
    }

    override fun showShopDetailBuyDialog(goods: GoodsDetailData) {
        buyDialog = CourseShopDetailBuyDialog(mActivity).apply {
            // The fragment registers itself as listener, so the dialog's purchase check comes back
            // through checkBuy.
            setCheckAlreadyBuyListener(this@DetailsOfTheGroupFragment)
            setWhereFrom(0)
            show()
            // A null app id or app type is passed to the dialog as an empty string.
            setAppIdAndType(mPresenter.appId ?: "", mPresenter.appType ?: "")
            setData(goods, true, mPresenter.groupActivityId)
        }
    }

    override fun checkBuy(property_id: String, isGroup: Boolean, groupActivityId: String?) {
        // The presenter's answer returns through showAlreadyBuyResult with the same group flag and
        // group activity id.
        mPresenter.isAlreadyBuy(property_id, isGroup, groupActivityId)
    }

    override fun showAlreadyBuyResult(bean: ShopAlreadyButData, isGroup: Boolean, groupActivityId: String?) {
        // Continues through the open dialog, and falls back to the presenter's goToNext when
        // buyDialog is null.
        val next = {
            buyDialog?.goToNext() ?: mPresenter.goToNext(isGroup, groupActivityId)
        }
        if (bean.is_buy == "1") {
            // An is_buy of "1" first shows the already-bought dialog. Its confirm callback
            // continues with next, its second callback does nothing, and its third closes the buy
            // dialog. Any other is_buy value continues straight away.
            DialogHelper.showAlreadyBuyDialog(mActivity, bean, { next() }, {}, { buyDialog?.dismiss() })
        } else {
            next()
        }
    }

    override fun shareWxData(title: String, des: String, img: String, url: String) {
        ShareUtils.shareWeiXin(mActivity, title, des, img, url, null)
    }
}
