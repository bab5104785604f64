/*
 * Runs the invite-friends screen. It shows the user's own invitation code, the people they have
 * invited and the rules text, lets the user enter someone else's code, and builds a shareable
 * poster with a QR code. Clicks and pull-to-refresh call into InviteFriendsPresenter through
 * refreshInfo and bindCode. The presenter calls back the View methods here (showInfo,
 * showInvitationNum, showInvitationList, showDesList, showEnterCodeLayout and the dialog methods)
 * to fill the layout. Timed work (the clipboard check, the countdown and QR encoding) runs as Rx
 * subscriptions handed to the base class through addDispose or compositeDisposable. The
 * presenter's appId and appType are forwarded as extras to every screen opened from here.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.BindICodeResultBean
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.bean.personal.InviteFriendsInfoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.shortToast
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.RecyclerDNoLastHelper
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.InviteFriendsContract
import com.lorlezo.module_my.presenter.InviteFriendsPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import kotlinx.android.synthetic.main.fragment_invite_friends.*

class InviteFriendsFragment : BasePresenterFragment<String, InviteFriendsContract.View, InviteFriendsContract.Presenter>(), InviteFriendsContract.View {


    // One presenter instance is returned by getPresenter and also used by the click handlers, so
    // the base fragment and this class share its state, including appId and appType.
    private var mPresenter: InviteFriendsPresenter = InviteFriendsPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_invite_friends
    }

    override fun getPresenter(): IPresenter<InviteFriendsContract.View> {
        return mPresenter
    }

    // Wires the static views once, and data arrives later through the View callbacks. The tab
    // click handlers must be registered before tv_tab_c_1.performClick() near the end, or the
    // default tab would not be applied.
    override fun initView() {
        val rl_title = requireView().findViewById<RelativeLayout>(R.id.rl_title)
        rl_title.topNewMarginStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finishActivity()
        }

        // Only pull-to-refresh is used and paging is switched off.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_i_f)
            .setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_i_f)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Starts a reload; the refresh spinner is not closed here but in showDesList.
                    mPresenter.refreshInfo()
                }
            })
        // Copies whatever tv_i_f_code currently displays, using it as both clip label and content,
        // so before showInfo runs it copies the layout's initial text.
        requireView().findViewById<TextView>(R.id.tv_copy_code).clickWithTrigger {
            val cm: ClipboardManager =
                mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText(tv_i_f_code.text, tv_i_f_code.text))
            ToastUtils.showShort("复制成功")
        }
        // Tapping the code itself reuses the copy button's handler, so both paths give the same
        // clipboard content and toast.
        requireView().findViewById<TextView>(R.id.tv_i_f_code).clickWithTrigger {

            requireView().findViewById<TextView>(R.id.tv_copy_code).performClick()
        }

        // UserUtils.getIsInviteFriendsAgent picks the agent screen or the full-list screen; both
        // routes carry the same app_id and app_type extras.
        requireView().findViewById<LinearLayout>(R.id.ll_person_all).clickWithTrigger {
            if (UserUtils.getIsInviteFriendsAgent()) {
                //代理的ui
                ARouter.getInstance().build("/my/InviteFriendsAgentActivity")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation()
            } else {
                ARouter.getInstance().build("/my/InviteFriendsAllActivity")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation()
            }
        }
        initPersonRecycler()
        initDesRecycler()
        // SpanUtils applies setClickSpan to the last appended segment only, so just the trailing
        // "立即前往 >" is tappable.
        tv_i_f_history.text = SpanUtils()
            .append("可前往“APP-我-奖励中心”查看所有参与活动的奖励记录。")
            .append("立即前往 >").setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    //奖励中心activity
                    ARouter.getInstance().build("/my/RewardCenterActivity")
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation()
                }

                // Overrides the default link styling so the link is grey and has no underline.
                override fun updateDrawState(ds: TextPaint) {
                    if (NightModeUtil.isNightMode()) {
                        ds.color = mActivity.resources.getColor(R.color.color_999999)
                    } else {
                        ds.color = mActivity.resources.getColor(R.color.color_999999)
                    }
                    ds.isUnderlineText = false
                }
            }).create()
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        tv_i_f_history.movementMethod = LinkMovementMethod.getInstance()
        // Tab 1 shows the data section and hides code entry; tab 2 does the opposite. The two
        // indicators tv_tab_1 and tv_tab_2 swap visibility to match.
        requireView().findViewById<TextView>(R.id.tv_tab_c_1).clickWithTrigger {
            tv_tab_1.visible()
            tv_tab_2.inVisible()
            xll_data_layout.visible()
            ll_code_layout.gone()
        }
        requireView().findViewById<TextView>(R.id.tv_tab_c_2).clickWithTrigger {
            tv_tab_2.visible()
            tv_tab_1.inVisible()
            xll_data_layout.gone()
            ll_code_layout.visible()
        }
        // Selects the first tab as the starting state.
        tv_tab_c_1.performClick()
        // Submits the trimmed input with a null dialog, unlike showInvitationDialog, which passes
        // its own dialog to bindCode.
        requireView().findViewById<TextView>(R.id.tv_code_submit).clickWithTrigger {
            KeyboardUtils.hideSoftInput(et_code)
            mPresenter.bindCode(et_code.text.toString().trim(), null)
        }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Uses 15sp while the field is empty and 21sp once it has text, re-evaluated on
                // every edit.
                if (s?.toString().isNullOrEmpty()) {
                    et_code.setTextSize(15f)
                } else {
                    et_code.setTextSize(21f)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
    }

    // Sets up the invited-people list with a 1dp gray divider from RecyclerDNoLastHelper. It also
    // sets an empty view, so an empty list from showInvitationList shows a placeholder.
    private fun initPersonRecycler() {
        requireView().findViewById<RecyclerView>(R.id.tv_i_f_person).addItemDecoration(
            RecyclerDNoLastHelper(
                resources.getDimensionPixelSize(R.dimen.dp_1),
                resources.getColor(R.color.gray_eaeaea)
            )
        )
        requireView().findViewById<RecyclerView>(R.id.tv_i_f_person).linear()
            .adapter(object : BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>(R.layout.adapter_invite_friends) {
                override fun convert(holder: BaseViewHolder, item: InvitationPersonChildBean) {
                    GlideApp.with(mActivity)
                        .load(item.avatar)
                        .apply(GlideHelp.userIconOptions())
                        .into(holder.getView<ImageView>(R.id.adapter_user_icon))
                    holder.setText(R.id.adapter_user_nick, item.nickname)
                    holder.setText(R.id.adapter_time, item.ctime)
                    // If reward_num comes out of checkNullOrEmptyReturn0 as "0" the label is
                    // blank; otherwise a value such as "5" shows "+5天".
                    if (item.reward_num.checkNullOrEmptyReturn0() != "0") {
                        holder.setText(R.id.adapter_add_day, "+" + item.reward_num + "天")
                    } else {
                        holder.setText(R.id.adapter_add_day, "")
                    }

                }
            })
        (requireView().findViewById<RecyclerView>(R.id.tv_i_f_person).adapter as BaseQuickAdapter<*, *>)
            .setEmptyView(R.layout.empty_invite_friends_person)
    }

    // Sets up the rules list, which is filled by showDesList.
    private fun initDesRecycler() {
        requireView().findViewById<RecyclerView>(R.id.tv_i_f_des).linear()
            .adapter(object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_invite_des) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    // layoutPosition starts at zero, so the first rule is labelled "1.", the
                    // second "2.", and so on.
                    holder.setText(R.id.adapter_position, (holder.layoutPosition + 1).toString() + ".")
                    holder.setText(R.id.adapter_des, item)
                }
            })
    }

    /**
     * 展示邀请信息
     */
    override fun showInfo(info: InviteFriendsInfoBean) {
        requireView().findViewById<TextView>(R.id.tv_top_data).text = info.invitation_limitation_show
        requireView().findViewById<TextView>(R.id.tv_top_des).text = info.invitation_limitation_ad
        // The top description container is hidden when the ad text is null or empty.
        if (info.invitation_limitation_ad.isNullOrEmpty()) {
            xrl_top_des.gone()
        } else {
            xrl_top_des.visible()
        }
        requireView().findViewById<TextView>(R.id.tv_name).text = info.title
        requireView().findViewById<TextView>(R.id.tv_i_f_code).text = info.user_code
        // The share click is re-registered on each showInfo, so the dialog always uses the latest
        // info object.
        requireView().findViewById<TextView>(R.id.tv_i_f_submit).clickWithTrigger {
            showShareDialog(info)
        }
    }

    /**
     * 邀请人数
     */
    override fun showInvitationNum(num: String) {
        // num must parse as an integer. The "see all" entry appears only above 3: "3" hides it and
        // "4" shows it.
        if (num.toInt() <= 3) {
            ll_person_all.gone()
        } else {
            ll_person_all.visible()
        }
        // Only the count is coloured and bold, because setForegroundColor and setBold act on the
        // segment appended just before them.
        requireView().findViewById<TextView>(R.id.tv_i_f_num).text =
            SpanUtils()
                .append("本期活动我已邀请 ").append(num)
                .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                .setBold()
                .append(" 人").create()
    }

    /**
     * 邀请列表
     */
    override fun showInvitationList(list: MutableList<InvitationPersonChildBean>) {
        (tv_i_f_person.adapter as BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>).setList(
            list
        )
    }

    /**
     * 输入邀请码弹窗
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun showInvitationDialog() {
        // The dialog hands back the entered code and itself, letting bindCode work with the dialog
        // that collected the code.
        DialogHelper.showEnterIFCodeDialog(mActivity) { code, dialog ->
            mPresenter.bindCode(code, dialog)
        }
    }

    /**
     * 展示填写邀请码倒计时布局
     * @param time Long  剩余时间 <单位为秒>
     */
    @SuppressLint("CheckResult")
    override fun showEnterCodeLayout(time: Long) {
        // Starts or restarts the countdown before the tab row is revealed.
        initTime(time)
        rl_tab.visible()
        tv_code_top.inVisible()
        requireView().findViewById<TextView>(R.id.tv_copy_code).text = "我的邀请码，点击复制"
        // After 500 ms, on the main thread, reads the clipboard's first item and pre-fills et_code
        // only if it is text of exactly 7 characters. For example, "AB12CD3" is filled in, while
        // "AB12CD" or an empty clipboard leaves the field unchanged.
        val disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val cm: ClipboardManager =
                    mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = cm.primaryClip
                clipData?.let {
                    if (it.itemCount > 0) {
                        val item = it.getItemAt(0)
                        var string = item.text
                        if (string != null && string.length == 7) {
                            requireView().findViewById<EditText>(R.id.et_code).setText(string)
                        }
                    }
                }
            }
        // Hands the one-shot timer to the base class for disposal with the fragment.
        addDispose(disposable)
    }

    /**
     * 说明列表
     */
    override fun showDesList(list: MutableList<String>) {
        (tv_i_f_des.adapter as BaseQuickAdapter<String, BaseViewHolder>).setList(list)
        // This is where a refresh started in initView is marked finished; the view is then
        // scrolled back to the top.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_i_f).finishRefresh()
        requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(0, 0)

    }


    // Holds only the current countdown subscription, so initTime can cancel it.
    private var d: Disposable? = null

    /**
     * 绑定成功
     */
    override fun showBindSuccessDialog(bean: BindICodeResultBean) {
        // The dialog's callback is intentionally empty; nothing else happens after a successful
        // bind.
        DialogHelper.showInvitationCodeDialog(mActivity, bean) {
        }

    }

    override fun toastText(text: String) {
        text.shortToast(mActivity)
    }

    // Seconds left for entering a code, decremented once per countdown tick.
    var left_time = 0L
    private fun initTime(time: Long) {
        // Cancels any running countdown so repeated showEnterCodeLayout calls do not stack timers.
        d?.dispose()
        this.left_time = time
        // Ticks every second, with the first tick one second after subscribing. With time = 3 the
        // display shows 2, then 1, then 0, and the subscription is disposed on the 0 tick.
        val disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The value is decremented before it is shown, so the first displayed value is
                // time minus one. It is multiplied by 1000 because TimeUtil.timeParse1 receives
                // milliseconds.
                left_time--
                if (left_time >= 0) {
                    requireView().findViewById<TextView>(R.id.tv_time_down).text =
                        SpanUtils()
                            .append("注册后24小时内，输入好友邀请码，立即领取此奖励。输入倒计时 ")
                            .append(TimeUtil.timeParse1(left_time * 1000).toString())
                            .setForegroundColor(SkinManager.get().getColor(R.color.color_F16E4C))
                            .create()
                }
                // Once the count reaches zero or below, the countdown stops itself through d.
                if (left_time <= 0) {
                    //销时
                    d?.let {
                        it.dispose()
                    }
                }
            }, {
                // Countdown errors are only printed, and the label keeps its last text.
                it.printStackTrace()
            })
        // The subscription is registered with the base class for fragment-level disposal and also
        // kept in d for early cancellation.
        addDispose(disposable)
        d = disposable
    }

    /**
     * 分享弹窗
     */
    @SuppressLint("SetTextI18n", "CheckResult")
    private fun showShareDialog(info: InviteFriendsInfoBean) {
        // CustomDialog inflates the poster layout and onBind fills it with the avatar, user name,
        // code, reward text, title and QR code, and wires the share and save buttons.
        val dialog = CustomDialog.show(mActivity, R.layout.pop_share_invite_friends, object : CustomDialog.OnBindView {
            override fun onBind(dialog: CustomDialog, v: View) {
                GlideApp.with(v)
                    .load(UserUtils.getUserIcon())
                    .apply(GlideHelp.defaultOptions())
                    .into(v.findViewById<ImageView>(R.id.clv_avatar))
                v.findViewById<TextView>(R.id.tv_user_name).text = UserUtils.getUserName()
                v.findViewById<TextView>(R.id.tv_dialog_code).text = info.user_code.toString()
                v.findViewById<TextView>(R.id.tv_dialog_time).text =
                    info.invitation_limitation_show + "刷题权限"
                v.findViewById<TextView>(R.id.tv_dialog_good_name).text = info.title.toString()
                val qrDes = v.findViewById<TextView>(R.id.tv_qr_des)
                val sb = SpanUtils()
                sb.append("注册题海APP后，请至【我-邀请好友】处领取奖励 ")
                val drawable1 = SkinManager.get().getDrawable(R.drawable.ic_arrow_6)
                // ImageSpan draws using the drawable's bounds, so the arrow needs an explicit 8x7
                // dp size.
                drawable1.setBounds(0, 0, SizeUtils.dp2px(8f), SizeUtils.dp2px(7f))
                val imgSpan1 = CenterImageSpan(drawable1, DynamicDrawableSpan.ALIGN_BASELINE)
                // setSpans applies to this appended space, so the arrow image is drawn in place of
                // the space.
                sb.append(" ")
                sb.setSpans(imgSpan1)
                qrDes.text = sb.create()

                // QR encoding runs on the io scheduler and the bitmap is loaded into riv_qr_code
                // on the main thread. A null result goes to onError and shows "生成二维码失败" as a
                // toast, and RxJava ignores the onComplete that follows an error.
                compositeDisposable?.add(
                    Observable.create<Bitmap?> {
                        val mQRCodeImage =
                            QRCodeEncoder.syncEncodeQRCode(info.qrcode.toString(), BGAQRCodeUtil.dp2px(mActivity, 73F))
                        if (mQRCodeImage != null) {
                            it.onNext(mQRCodeImage)
                        } else {
                            it.onError(Throwable("生成二维码失败"))
                        }
                        it.onComplete()
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            GlideApp.with(v)
                                .load(it)
                                .apply(GlideHelp.fitCenterOptions())
                                .into(v.findViewById<ImageView>(R.id.riv_qr_code))
                        }, {
                            ToastUtils.showShort(it.message)
                        })
                )


                // Each share button first dismisses the dialog, then snapshots
                // xll_dialog_content_layout with view2Bitmap, so the shared image is the poster as
                // currently rendered. Results go to mShareListener.
                v.findViewById<LinearLayout>(R.id.ll_wx_friend).clickWithTrigger {
                    dialog.doDismiss()
                    ShareUtils.sharePicWeiXin(mActivity, ImageUtils.view2Bitmap(v.findViewById<View>(R.id.xll_dialog_content_layout)), mShareListener)
                }
                v.findViewById<LinearLayout>(R.id.ll_wx_around).clickWithTrigger {
                    dialog.doDismiss()
                    ShareUtils.sharePicWeiXinCircle(mActivity, ImageUtils.view2Bitmap(v.findViewById<View>(R.id.xll_dialog_content_layout)), mShareListener)
                }
                v.findViewById<LinearLayout>(R.id.ll_qq).clickWithTrigger {
                    dialog.doDismiss()
                    ShareUtils.sharePicQQ(mActivity, ImageUtils.view2Bitmap(v.findViewById<View>(R.id.xll_dialog_content_layout)), mShareListener)
                }
                v.findViewById<LinearLayout>(R.id.ll_down_img).clickWithTrigger {
                    // Saving needs storage permission. If it is granted, the dialog is dismissed
                    // and the snapshot is saved; if not, a dialog with the permission_4 text
                    // explains why.
                    PermissionManager.storage(mActivity, {
                        dialog.doDismiss()
                        val imgBitmap = ImageUtils.view2Bitmap(v.findViewById<View>(R.id.xll_dialog_content_layout))
                        DonwloadSaveImg.downloadImg(context, imgBitmap)
                    }) {
                        DialogHelper.showNeedPermissionDialog2(
                            mActivity, resources.getString(
                                R.string.permission_4
                            )
                        ) {
                            it.dismiss()
                        }
                    }
                }
                v.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger {
                    dialog.doDismiss()
                }
                // Tapping the outer background closes the dialog.
                v.findViewById<RelativeLayout>(R.id.rl_top_bg_layout).clickWithTrigger {
                    dialog.doDismiss()
                }
                // This empty handler makes rl_top_layout consume its own taps, so they do not
                // dismiss the dialog.
                v.findViewById<RelativeLayout>(R.id.rl_top_layout).clickWithTrigger {
                    // 空点击，不关闭弹窗
                }
            }
        })
            .setCancelable(true)
            .setAlign(BaseDialog.ALIGN.BOTTOM)

        // Full width with content height; together with ALIGN.BOTTOM this places the dialog as a
        // bottom sheet.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        dialog.setCustomLayoutParams(params)

    }

    // One listener is shared by all three share actions. Success shows nothing, while error and
    // cancel each show a short toast.
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            //成功
            if (type == ShareUtils.SHARE_TYPE.WEIXIN) {
            }
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
            //错误
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            //取消
            ToastUtils.showShort("分享取消")
        }

    }
}
