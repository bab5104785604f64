/*
 * Collects a review for one ordered item: the goods image and order time come from the fragment
 * arguments, and the star rating and text come from the layout. Images picked in the photo picker
 * pile up in imgList, which getUploadImg hands out as the same list object. Submitting passes the
 * list, the trimmed text, the goods and order ids, the rating and the user name to
 * AppraisePresenter.uploadImgs. On appraiseSuccess the fragment posts a refresh event and closes
 * its activity.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.AppraiseContract
import com.lorlezo.module_my.presenter.AppraisePresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_appraise.*
import org.greenrobot.eventbus.EventBus

/**
 * 晒单评价：星级、文字、最多 3 张图片
 */
class AppraiseFragment : BasePresenterFragment<String, AppraiseContract.View, AppraiseContract.Presenter>(), AppraiseContract.View {
    private val mPresenter = AppraisePresenter()
    /**
     * Holds the paths of picked images. Nothing here removes an entry; it only grows as
     * onActivityResult appends each picker result.
     */
    private val imgList = ArrayList<String>()

    override fun getPresenter(): IPresenter<AppraiseContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_appraise

    override fun initView() {
        val args = arguments
        GlideApp.with(mActivity).load(args?.getString("order_item_goods_img")).into(iv_goods_img)
        tv_order_time.text = args?.getString("order_item_order_time") ?: ""
        iv_add_img.clickWithTrigger {
            // Asks the picker for 3 minus the images already held, so after one image has been
            // picked the next call asks for 2.
            ImageShowUtils.selectPhotos(mActivity, 3 - imgList.size, false)
        }
        tv_appraise_submit.clickWithTrigger {
            val content = et_appraise_content.text.toString().trim()
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入评价内容")
                return@clickWithTrigger
            }
            // toInt truncates the rating, so 3.5 stars is sent as "3". A missing goods id or order
            // id in the arguments is sent as an empty string.
            mPresenter.uploadImgs(getUploadImg(), content, args?.getString("goods_id") ?: "",
                args?.getString("order_item_order_id") ?: "", rb_appraise_star.rating.toInt().toString(), "", UserUtils.getUserName())
        }
    }

    override fun getUploadImg(): ArrayList<String> = imgList

    override fun appraiseSuccess() {
        ToastUtils.showShort("评价成功")
        // MyOrderItemFragment.receiveEvent reloads its order list when it gets this string.
        EventBus.getDefault().post("REFRESH_ORDER_DETAIL")
        finishActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 1202 are taken. Results with other codes, and cancelled
        // picks, are ignored.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            imgList.addAll(Matisse.obtainPathResult(data))
            // Shows the total held against the limit, for example "2/3" after two images.
            tv_img_count.text = "${imgList.size}/3"
        }
    }
}
