/*
 * Fills a custom dialog for changing a comment's collect count (isColl true) or like count
 * (false). onBind sets the title and hint, then focuses the SearchView's inner EditText and raises
 * the keyboard after 100 ms. On confirm it sends the entered number through one of two models,
 * chosen by commentSource. Each request is added to helper.compositeDisposable, so the helper
 * controls its lifetime. On success the optional editCollDiggCount callback runs, then a
 * "refresh_comment_list" event is posted; on failure a toast is shown. Cancel only dismisses the
 * dialog.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * @Description 点赞、收藏数修改的 OnBindView。依赖 [CommentDialogHelper] 的 compositeDisposable / context
 *              以及 activity 的键盘弹起逻辑。
 */
class EnterNumBindView(
    private val helper: CommentDialogHelper,
    private val isColl: Boolean,
    private val tempCommentData: TempCommentData,
    private val commentSource: String,
    private val tabKey: String,
    private val appID: String,
    private val appType: String,
    private val editCollDiggCount: (() -> Unit)?
) : CustomDialog.OnBindView {

    /**
     * Everything except the cancel button is wired inside the nested apply blocks, so the confirm
     * button only works if the inner EditText is found.
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<TextView>(R.id.dialog_et_title).text = if (isColl) {
            "修改收藏数"
        } else {
            "修改点赞数"
        }
        v.findViewById<CardView>(R.id.cv_num_card).setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        v.findViewById<SearchView>(R.id.dialog_et_num).apply {
            // search_src_text is the id of the appcompat SearchView's internal EditText. If the
            // lookup returns null, the text styling, hint, focus and confirm handler are all
            // skipped.
            findViewById<EditText>(R.id.search_src_text)?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                SkinManager.get().setTextViewColor(this, R.color.black_333333)

                if (isColl) {
                    hint = "收藏数 ${tempCommentData.coll_count.checkLessThan0Return0()}"
                } else {
                    hint = "点赞数 ${tempCommentData.digg_count.checkLessThan0Return0()}"
                }

                if (NightModeUtil.isNightMode()) {
                    setHintTextColor(context.resources.getColor(R.color.color_666666))
                } else {
                    setHintTextColor(context.resources.getColor(R.color.color_999999))
                }

                // Runs 100 ms later on the view's thread. helper.context must be an Activity, or
                // the cast throws ClassCastException when this fires.
                postDelayed({
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    //强制弹起键盘
                    KeyboardUtils.showSoftInput(helper.context as Activity)
                }, 100)

                // 修改计数
                v.findViewById<TextView>(R.id.dialog_sure).clickWithTrigger {
                    // text is the EditText's content, the receiver of apply. Input that
                    // toIntOrNull cannot parse becomes 0, such as "12a" or "99999999999" (above
                    // Int.MAX_VALUE).
                    val enterNum = text.toString().checkNullOrEmptyReturn0().toIntOrNull() ?: 0
                    // Zero and negative values like "-5" are rejected here with a toast, and the
                    // dialog stays open for another try.
                    if (enterNum <= 0) {
                        ToastUtils.showShort("请输入数量")
                        return@clickWithTrigger
                    }
                    // The "small_copy" source goes to a different model, which takes one count
                    // argument and does not distinguish likes from collects.
                    if (commentSource == "small_copy") {
                        helper.compositeDisposable.add(
                            AllModelSingleton.getTiKuSCModel()
                                .updateDiggNum(
                                    tabKey,
                                    tempCommentData.comment_id,
                                    enterNum.toString(),
                                    appID, appType
                                )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // The caller's callback runs first, then the broadcast tells
                                    // comment lists to refresh. Errors show a toast.
                                    editCollDiggCount?.invoke()
                                    EventBus.getDefault().post("refresh_comment_list")
                                }, {
                                    ToastUtils.showShort("修改失败")
                                })
                        )
                    } else {
                        helper.compositeDisposable.add(
                            AllModelSingleton.getCommentModel()
                                .editCommentDiggColl(
                                    tempCommentData.comment_id ?: "", tabKey,
                                    if (isColl) {
                                        enterNum.toString()
                                    } else {
                                        ""
                                    },
                                    if (isColl) {
                                        ""
                                    } else {
                                        enterNum.toString()
                                    },
                                    appID,
                                    appType
                                )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    editCollDiggCount?.invoke()
                                    EventBus.getDefault().post("refresh_comment_list")
                                }, {
                                    ToastUtils.showShort("修改失败")
                                })
                        )
                    }
                    // Dismissal happens right after subscribing, so the dialog closes before the
                    // request finishes. The result handlers still run later unless the helper
                    // disposes the subscription first.
                    dialog.doDismiss()
                }
            }
        }
        // Cancel closes the dialog without sending anything.
        v.findViewById<TextView>(R.id.dialog_cancel).clickWithTrigger {
            dialog.doDismiss()
        }
    }
}
