/*
 * Fills the share dialog's layout with the presenter's sheet image, sheet name and title, the
 * question's content and today's date. It then subscribes an Observable created from
 * QrCodeSubscriber on the io scheduler and delivers results to QrCodeConsumer, or errors to
 * QrErrorConsumer, on the main thread. Each share row gets its own listener holding the fragment,
 * the dialog and the view. Saving asks for storage permission and then turns the content layout
 * into a bitmap to save.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.module_tiku_online.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The fragment supplies the presenter fields, the disposable container, the activity and the
 * resources, and info supplies only the body text.
 */
internal class ShareDialogBinder(
    private val fragment: CheatSheetQuestionFragment,
    private val info: CSQuestionBean,
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        // Passing the view to GlideApp.with ties the load to that view's lifecycle.
        GlideApp.with(v)
            .load(fragment.mPresenter.sheetImg).apply(GlideHelp.defaultOptions())
            .into(v.findViewById<ImageView>(R.id.iv_top_img))
        val name1 = v.findViewById<TextView>(R.id.tv_name_1)
        name1.text = fragment.mPresenter.sheetName
        val name2 = v.findViewById<TextView>(R.id.tv_name_2)
        name2.text = fragment.mPresenter.title
        val content = v.findViewById<TextView>(R.id.tv_content)
        content.text = info.getPlayContent()
        val time = v.findViewById<TextView>(R.id.tv_time)
        // The date uses the pattern yyyy-MM-dd and is prefixed with the fixed label.
        time.text = "-摘录于 " + TimeUtils.getNowString(
            TimeUtils.getSafeDateFormat(
                "yyyy-MM-dd"
            )
        )
        // Because of the safe call, when compositeDisposable is null the whole argument is skipped
        // and the Observable is never subscribed. Otherwise the fragment's container keeps the
        // subscription.
        fragment.compositeDisposable?.add(
            Observable.create(QrCodeSubscriber(fragment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QrCodeConsumer(v), QrErrorConsumer)
        )
        // 分享到微信好友
        v.findViewById<LinearLayout>(R.id.ll_wx_friend).clickWithTrigger(
            block = ShareWeiXinClickListener(fragment, dialog, v)
        )
        // 分享到朋友圈
        v.findViewById<LinearLayout>(R.id.ll_wx_around).clickWithTrigger(
            block = ShareWeiXinCircleClickListener(fragment, dialog, v)
        )
        // 分享到QQ
        v.findViewById<LinearLayout>(R.id.ll_qq)
            .clickWithTrigger(
                block = ShareQqClickListener(fragment, dialog, v)
            )
        // 保存图片
        v.findViewById<LinearLayout>(R.id.ll_down_img).clickWithTrigger {
            // The first lambda runs when storage access is granted and the second when it is
            // refused.
            PermissionManager.storage(
                fragment.mActivity,
                {
                    // The dialog is dismissed first, and the bitmap is then drawn from the content
                    // layout still held in v.
                    dialog.doDismiss()
                    DonwloadSaveImg.donwloadImg(
                        fragment.context,
                        ImageShowUtils.view2Bitmap(v.findViewById(R.id.xll_dialog_content_layout))
                    )
                },
                {
                    // The explanation text is loaded only on the refusal path.
                    val des =
                        fragment.resources.getString(R.string.permission_4)
                    // On refusal, a dialog shows permission_4 text; closing it dismisses the
                    // permission window.
                    DialogHelper.showNeedPermissionDialog2(
                        fragment.mActivity,
                        des,
                        { it.dismiss() }
                    )
                }
            )
        }
        // 取消
        v.findViewById<TextView>(R.id.tv_cancel)
            .clickWithTrigger { dialog.doDismiss() }
        // 点击背景关闭弹窗
        v.findViewById<RelativeLayout>(R.id.rl_top_bg_layout)
            .clickWithTrigger { dialog.doDismiss() }
        // 消费掉顶部布局的点击事件
        v.findViewById<RelativeLayout>(R.id.rl_top_layout)
            .clickWithTrigger { }
    }
}
