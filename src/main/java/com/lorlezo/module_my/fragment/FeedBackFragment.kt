/*
 * Collects a feedback text and at most one optional image, then hands both to the presenter.
 * initView wires the click handlers. A successful photo pick comes back through onActivityResult,
 * which stores the path in selectImgPath and shows the preview block; the delete button clears
 * that path again. Submit first asks for storage permission and only then calls mPresenter.send.
 * getIsUploadCheck exposes the checkbox state through the view contract, and sendSuccess shows a
 * toast and leaves the screen.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.FeedBackContract
import com.lorlezo.module_my.presenter.FeedBackPresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_feed_back.*

class FeedBackFragment : BasePresenterFragment<String, FeedBackContract.View, FeedBackContract.Presenter>(),FeedBackContract.View {

    var mPresenter = FeedBackPresenter()
    override fun getPresenter(): FeedBackPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_feed_back
    }

    override fun initView() {
        (mView.findViewById<View>(R.id.rl_title).layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        feed_back_title_img.clickWithTrigger {
            mActivity.onBackPressed()
        }
        feed_back_photo.clickWithTrigger {
            ImageShowUtils.selectPhotos(mActivity,1,false)
        }
        feed_back_del.clickWithTrigger {
            // An empty string means no image is attached, so a later submit passes "" to send.
            selectImgPath = ""
            feed_back_layout_photo.gone()
        }
        feed_back_pre.clickWithTrigger {
            ImageShowUtils.showPreviewImg(mActivity,feed_back_select_photo,selectImgPath,false)
        }
        feed_back_submit.clickWithTrigger {
            // send runs only in the granted callback. A denial shows the permission dialog
            // instead, and nothing is sent.
            PermissionManager.storage(mActivity,{
                // The text is trimmed, so input made only of spaces reaches the presenter as an
                // empty string.
                mPresenter.send(feed_back_content.text.trim().toString(),selectImgPath)
            },{
                DialogHelper.showNeedPermissionDialog2(mActivity,resources.getString(R.string.permission_1)){
                    it.dismiss()
                }
            })

        }
        // Opens the soft keyboard on the content field as soon as the view is set up.
        KeyboardUtils.showSoftInput(feed_back_content)
    }
    override fun getIsUploadCheck(): Boolean {
        return cb_upload_extras.isChecked
    }

    override fun sendSuccess(message: String) {
        ToastUtils.showShort(message)
        mActivity.onBackPressed()
    }
    private var selectImgPath = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Calling super first keeps the base class's own result handling. Any other request code,
        // or a cancelled pick, is ignored here.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val imgSelectList = Matisse.obtainPathResult(data)
            // Only the first returned path is used, which matches the single attachment slot.
            if (imgSelectList.size > 0) {
                selectImgPath = imgSelectList.get(0)
                GlideApp
                    .with(mActivity)
                    .load(selectImgPath)
                    .into(feed_back_select_photo)
                feed_back_layout_photo.visible()
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }
}
