/*
 * Renders a class page whose sections each switch between locked, empty and filled states, driven
 * by a presenter through the contract's View callbacks. initView installs adapters on four
 * RecyclerViews and wires clicks, most of which go back to the presenter; the presenter then calls
 * the show methods, which fetch those adapters back from their RecyclerViews by cast. The
 * presenter's appId, appType and info are read by click handlers and by the teacher dialog. Two
 * event paths feed back in: string tags make the presenter refresh, and an EventBus message
 * rewrites one list item's status in place.
 */
package com.lorlezo.module_tiku_online.fragment.high_class

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.high_class.HighJCAdapter
import com.lorlezo.module_tiku_online.adapter.high_class.HighJHAdapter
import com.lorlezo.module_tiku_online.adapter.high_class.HighZYImgAdapter
import com.lorlezo.module_tiku_online.contract.high_class.HighClassContract
import com.lorlezo.module_tiku_online.presenter.high_class.HighClassPresenter
import com.wind.me.xskinloader.SkinManager
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the contract's View itself, so the presenter's callbacks land directly on the show
 * methods below.
 */
class HighClassFragment : BasePresenterFragment<String, HighClassContract.View, HighClassContract.Presenter>(), HighClassContract.View {

    /**
     * Created once per fragment on first access and returned by getPresenter, so the base class
     * and this fragment's click handlers all use the same instance.
     */
    val mPresenter by lazy { HighClassPresenter() }

    override fun getPresenter(): HighClassPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_high_classl
    }

    /**
     * Must run before any show method: the adapters installed here are later read back with `as`
     * casts, which throw if a RecyclerView still has no adapter or a different one.
     */
    override fun initView() {
        view!!.findViewById<RoundButton>(R.id.rb_top_add_teacher).setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        view!!.findViewById<RoundButton>(R.id.rb_to_test).setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        view!!.findViewById<RoundButton>(R.id.rb_to_history).setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        view!!.findViewById<RoundButton>(R.id.rb_to_zuoye).setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        view!!.findViewById<RoundButton>(R.id.rb_badd_teacher).setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        val rvJHList = view!!.findViewById<RecyclerView>(R.id.rv_j_h_list)
        rvJHList.linear().adapter(HighJHAdapter().apply {
            // The presenter is told of every click with the index and the item; the jump below is
            // extra and only happens for items matching the condition, e.g. status "0" with a link
            // jumps, status "1" does not.
            setOnItemClickListener { _, _, i ->
                mPresenter.jhClick(i,data[i])

                // Items with an app link that are not yet finished jump to that link
                val bean = data[i]
                if (!bean.and_url.isNullOrEmpty()&&bean.status!="1") {
                    ADJumpUtils.jumpActivityNew(bean.and_url ?: "", "1", mActivity)
                }
            }
        })
        val rvJCList = view!!.findViewById<RecyclerView>(R.id.rv_j_c_list)
        rvJCList.linear().adapter(HighJCAdapter().apply {
            setOnItemClickListener { adapter, _, i ->
                val bean = adapter.data[i] as HighClassTestBean
                ARouterUtils.goSheetDetail(bean.sheet_id, "50", mPresenter.appId, mPresenter.appType)
            }
        })

        val rvZYAnswerImg = view!!.findViewById<RecyclerView>(R.id.rv_z_y_answer_img)
        rvZYAnswerImg.linearHor().adapter(HighZYImgAdapter().apply {
            // Only clicks on the riv_z_y_img child open a preview; other child views fall through
            // the when and do nothing.
            setOnItemChildClickListener { _, view, i ->
                when (view.id) {
                    R.id.riv_z_y_img -> {
                        // The lambda's own `view` parameter shadows the fragment's view, hence the
                        // qualified lookup; the adapter data is copied into a new ArrayList so the
                        // preview gets its own list plus the clicked position.
                        ImageShowUtils.showPreviewImg(mActivity, this@HighClassFragment.view!!.findViewById<RecyclerView>(R.id.rv_z_y_answer_img), ArrayList(data), i, false)
                    }
                }

            }
        })
        val rvZYTeacherImg = view!!.findViewById<RecyclerView>(R.id.rv_z_y_teacher_img)
        // A second, separate adapter instance, so answer images and teacher images keep
        // independent data even though they share an item layout.
        rvZYTeacherImg.linearHor().adapter(HighZYImgAdapter().apply {
            setOnItemChildClickListener { _, view, i ->
                when (view.id) {
                    R.id.riv_z_y_img -> {
                        ImageShowUtils.showPreviewImg(mActivity, this@HighClassFragment.view!!.findViewById<RecyclerView>(R.id.rv_z_y_teacher_img), ArrayList(data), i, false)
                    }
                }

            }
        })
        // Wired last, after every view the listeners touch has been set up.
        addListener()
    }

    override fun initData() {
        // random() throws NoSuchElementException if HIGH_CLASS_TEXT is empty; the presenter may
        // later overwrite this text through showClassDesc.
        showClassDesc(TiKuOnLineHelper.HIGH_CLASS_TEXT.random())
    }

    /**
     * Both teacher entry points open the same dialog and differ only in the isTop flag; the other
     * three forward straight to the presenter.
     */
    private fun addListener() {
        view!!.findViewById<LinearLayout>(R.id.ll_top_add_teacher).clickWithTrigger {
            showAddTeacherDialog(true)
        }
        view!!.findViewById<LinearLayout>(R.id.ll_badd_teacher).clickWithTrigger {
            showAddTeacherDialog(false)
        }
        view!!.findViewById<LinearLayout>(R.id.ll_to_test).clickWithTrigger {
            mPresenter.testClick()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_to_history).clickWithTrigger {
            mPresenter.toHistoryClick()
        }
        view!!.findViewById<XUILinearLayout>(R.id.xll_j_h_all).clickWithTrigger {
            mPresenter.toJHAll()
        }
    }

    override fun showUserName(name: String) {
        // The avatar comes from UserUtils.userIcon, not from the argument; only the text field
        // uses the name passed in.
        GlideApp.with(mActivity).load(UserUtils.userIcon).apply(GlideHelp.userIconOptions()).into(view!!.findViewById<CircleImageView>(R.id.civ_h_c_user_icon))
        view!!.findViewById<TextView>(R.id.tv_h_c_user_name).text = name
    }

    override fun showClassName(name: String) {
        view!!.findViewById<TextView>(R.id.tv_h_c_class_name).text = name
    }

    override fun showClassDesc(desc: String) {
        view!!.findViewById<TextView>(R.id.tv_h_c_desc).text = desc
    }

    /**
     * Switches rows 1 and 7 to their pending form. The bottom margin of xll_temp_1_content is 15dp
     * when the test is finished and 0dp otherwise, and it is changed only if the parent uses
     * LinearLayout.LayoutParams.
     */
    override fun showUnJoinLayout(isTestFinish: Boolean) {
        view!!.findViewById<LinearLayout>(R.id.ll_temp_1_finish).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_7_finish).gone()


        view!!.findViewById<XUILinearLayout>(R.id.xll_temp_1_content).apply {
            val layoutParams = layoutParams
            if (layoutParams is LinearLayout.LayoutParams){
                if (isTestFinish){
                    layoutParams.bottomMargin =SizeUtils.dp2px(15f)
                }else{
                    layoutParams.bottomMargin =SizeUtils.dp2px(0f)
                }
                // Assigning the params back makes the view lay itself out again with the new
                // margin.
                this.layoutParams = layoutParams
            }
        }
        view!!.findViewById<LinearLayout>(R.id.ll_temp_1).visible()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_7).visible()
    }

    /**
     * Reverse of showUnJoinLayout for rows 1 and 7, and also greys the line under row 6.
     */
    override fun showJoinLayout() {
        view!!.findViewById<LinearLayout>(R.id.ll_temp_1_finish).visible()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_7_finish).visible()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_1).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_7).gone()
        view!!.findViewById<TextView>(R.id.tv_temp_6_bottom_line)
                .setBackgroundColor(SkinManager.get().getColor(R.color.color_e0e0e0))
    }

    /**
     * Greys both connector lines touching row 2, above row 3 and below row 1, once the test is
     * finished.
     */
    override fun showTestFinishLayout() {
        view!!.findViewById<LinearLayout>(R.id.ll_temp_2_finish).visible()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_2).gone()
        view!!.findViewById<TextView>(R.id.tv_temp_3_top_line)
                .setBackgroundColor(SkinManager.get().getColor(R.color.color_e0e0e0))
        view!!.findViewById<TextView>(R.id.tv_temp_1_bottom_line)
                .setBackgroundColor(SkinManager.get().getColor(R.color.color_e0e0e0))
    }

    /**
     * Line below row 1 gets color_FFCDC4, and the line above row 2 is grey when the user has
     * joined and color_FFCDC4 when not, so the colour tracks which step is current.
     */
    override fun showTestUnFinishLayout(isJoinClass: Boolean) {
        view!!.findViewById<LinearLayout>(R.id.ll_temp_2_finish).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_2).visible()
        view!!.findViewById<TextView>(R.id.tv_temp_1_bottom_line)
                .setBackgroundColor(SkinManager.get().getColor(R.color.color_FFCDC4))
        if (isJoinClass) {
            view!!.findViewById<TextView>(R.id.tv_temp_2_top_line)
                    .setBackgroundColor(SkinManager.get().getColor(R.color.color_e0e0e0))
        } else {
            view!!.findViewById<TextView>(R.id.tv_temp_2_top_line)
                    .setBackgroundColor(SkinManager.get().getColor(R.color.color_FFCDC4))
        }
    }

    /**
     * The three JH states each show exactly one of unlock text, empty text or list, and all of
     * them set the time and show ll_temp_3, so a state can be swapped for another without stale
     * views remaining.
     */
    override fun showJHUnlock(time: Long) {

        view!!.findViewById<View>(R.id.tv_j_h_unlock).visible()
        view!!.findViewById<TextView>(R.id.tv_j_h_empty).gone()
        view!!.findViewById<RecyclerView>(R.id.rv_j_h_list).gone()
        setJHTime(time)
        view!!.findViewById<LinearLayout>(R.id.ll_temp_3).visible()
    }

    override fun showJHEmpty(time: Long) {
        view!!.findViewById<View>(R.id.tv_j_h_unlock).gone()
        view!!.findViewById<TextView>(R.id.tv_j_h_empty).visible()
        view!!.findViewById<RecyclerView>(R.id.rv_j_h_list).gone()
        setJHTime(time)
        view!!.findViewById<LinearLayout>(R.id.ll_temp_3).visible()
    }

    override fun showJH(list: List<HighClassPanBean>, time: Long) {
        view!!.findViewById<View>(R.id.tv_j_h_unlock).gone()
        view!!.findViewById<TextView>(R.id.tv_j_h_empty).gone()
        view!!.findViewById<RecyclerView>(R.id.rv_j_h_list).visible()
        setJHTime(time)
        // Cast relies on the HighJHAdapter installed in initView; setNewInstance replaces the
        // adapter's data with the list given.
        val adapter = view!!.findViewById<RecyclerView>(R.id.rv_j_h_list).adapter as HighJHAdapter
        adapter.setNewInstance(list)
        view!!.findViewById<LinearLayout>(R.id.ll_temp_3).visible()
    }

    /**
     * Formats the epoch millis with the pattern year.month.day in the device's default time zone,
     * and tints the arrow on every call so it follows the current skin colour.
     */
    private fun setJHTime(time: Long) {
        view!!.findViewById<TextView>(R.id.tv_j_h_time).apply {
            text = TimeUtils.millis2String(time, TimeUtils.getSafeDateFormat("yyyy.MM.dd"))
        }
        view!!.findViewById<ImageView>(R.id.iv_j_h_arrow).apply {
            backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_2D549A))
        }
    }

    /**
     * The three ZY states show exactly one of unlock text, empty text or content block, and each
     * shows ll_temp_4.
     */
    override fun showZYUnlock() {
        view!!.findViewById<View>(R.id.tv_z_y_unlock).visible()
        view!!.findViewById<TextView>(R.id.tv_z_y_empty).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_z_y_content).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_4).visible()
    }

    override fun showZYEmpty() {
        view!!.findViewById<View>(R.id.tv_z_y_unlock).gone()
        view!!.findViewById<TextView>(R.id.tv_z_y_empty).visible()
        view!!.findViewById<LinearLayout>(R.id.ll_z_y_content).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_4).visible()
    }

    override fun showZY(isFinish: Boolean, bean: HighClassAssignmentBean) {
        view!!.findViewById<View>(R.id.tv_z_y_unlock).gone()
        view!!.findViewById<TextView>(R.id.tv_z_y_empty).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_z_y_content).visible()

        // Uses work_title, passing title (or an empty string when title is null) as the default to
        // emptyWithDefault.
        view!!.findViewById<TextView>(R.id.tv_z_y_content).text = bean.work_title.emptyWithDefault(bean.title ?: "")

        // Status "1" shows the answer and reply parts; any other status shows only the header.
        // Both branches register the same navigation, and since each call registers it again, the
        // click always sends the latest bean serialized to JSON.
        if (bean.status == "1") {
            view!!.findViewById<LinearLayout>(R.id.ll_z_y_top).clickWithTrigger {
                ARouter.getInstance()
                        .build("/online/HighSubmitWorkActivity")
                        .withString("sheet_info", GsonUtils.toJson(bean))
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation()
            }
            view!!.findViewById<LinearLayout>(R.id.ll_z_y_answer).visible()
            // Only the answer container is toggled; the text is still assigned below, null
            // included.
            if (bean.answer.isNullOrEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.ll_z_y_answer_content).gone()
            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_z_y_answer_content).visible()
            }
            view!!.findViewById<TextView>(R.id.tv_z_y_answer).text = bean.answer
            if (bean.img_url.isNullOrEmpty()) {
                view!!.findViewById<RecyclerView>(R.id.rv_z_y_answer_img).gone()
            } else {
                view!!.findViewById<RecyclerView>(R.id.rv_z_y_answer_img).visible()
                val adapter = view!!.findViewById<RecyclerView>(R.id.rv_z_y_answer_img).adapter as HighZYImgAdapter
                // img_url is known to be non-empty here, so the empty fallback list is only there
                // to satisfy the type.
                adapter.setNewInstance(bean.img_url ?: arrayListOf())
            }
            // With neither comment text nor comment images the reply block is hidden and the
            // method returns early; ll_temp_4 is shown here because the final line is skipped.
            if (bean.comments.isNullOrEmpty() && (bean.comments_img_url.isNullOrEmpty())) {
                view!!.findViewById<LinearLayout>(R.id.ll_z_y_reply).gone()
                view!!.findViewById<LinearLayout>(R.id.ll_temp_4).visible()
                return
            }

            view!!.findViewById<TextView>(R.id.tv_z_y_reply).text = bean.comments
            // Images without text: the text box is hidden and the teacher image list gets a 12dp
            // top margin, applied only when its parent uses LinearLayout.LayoutParams.
            if (bean.comments.isNullOrEmpty()) {
                view!!.findViewById<XUIRelativeLayout>(R.id.xrl_z_y_reply).gone()
                view!!.findViewById<RecyclerView>(R.id.rv_z_y_teacher_img).apply {
                    val p = layoutParams
                    if (p is LinearLayout.LayoutParams) {
                        p.topMargin = SizeUtils.dp2px(12f)
                    }
                }
            } else {
                view!!.findViewById<XUIRelativeLayout>(R.id.xrl_z_y_reply).visible()
            }
            // Either reply part may be missing, but not both, since the early return above handles
            // that case.
            if (bean.comments_img_url.isNullOrEmpty()) {
                view!!.findViewById<RecyclerView>(R.id.rv_z_y_teacher_img).gone()
            } else {
                view!!.findViewById<RecyclerView>(R.id.rv_z_y_teacher_img).visible()
                val adapter = view!!.findViewById<RecyclerView>(R.id.rv_z_y_teacher_img).adapter as HighZYImgAdapter
                adapter.setNewInstance(bean.comments_img_url ?: arrayListOf())
            }
            view!!.findViewById<LinearLayout>(R.id.ll_z_y_reply).visible()
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_z_y_top).clickWithTrigger {
                ARouter.getInstance()
                        .build("/online/HighSubmitWorkActivity")
                        .withString("sheet_info", GsonUtils.toJson(bean))
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation()
            }
            view!!.findViewById<LinearLayout>(R.id.ll_z_y_answer).gone()
            view!!.findViewById<LinearLayout>(R.id.ll_z_y_reply).gone()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_temp_4).visible()

    }

    /**
     * The three JC states mirror the JH ones: one of unlock, empty or list is shown, and ll_temp_5
     * and ll_temp_6 are always shown.
     */
    override fun showJCUnlock() {
        view!!.findViewById<View>(R.id.tv_j_c_unlock).visible()
        view!!.findViewById<TextView>(R.id.tv_j_c_empty).gone()
        view!!.findViewById<RecyclerView>(R.id.rv_j_c_list).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_5).visible()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_6).visible()
    }

    override fun showJCEmpty() {
        view!!.findViewById<View>(R.id.tv_j_c_unlock).gone()
        view!!.findViewById<TextView>(R.id.tv_j_c_empty).visible()
        view!!.findViewById<RecyclerView>(R.id.rv_j_c_list).gone()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_5).visible()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_6).visible()
    }

    override fun showJC(list: List<HighClassTestBean>) {
        view!!.findViewById<View>(R.id.tv_j_c_unlock).gone()
        view!!.findViewById<TextView>(R.id.tv_j_c_empty).gone()
        view!!.findViewById<RecyclerView>(R.id.rv_j_c_list).visible()
        val adapter = view!!.findViewById<RecyclerView>(R.id.rv_j_c_list).adapter as HighJCAdapter
        // toMutableList makes a new list, so the adapter does not keep the caller's list.
        adapter.setNewData(list.toMutableList())
        view!!.findViewById<LinearLayout>(R.id.ll_temp_5).visible()
        view!!.findViewById<LinearLayout>(R.id.ll_temp_6).visible()
    }

    /**
     * Redraws only the row at index without replacing data, so the item object must already hold
     * the new values; an index outside the adapter's range is not checked here.
     */
    override fun refreshJHItem(index: Int) {
        view!!.findViewById<RecyclerView>(R.id.rv_j_h_list).adapter.let {
            it as HighJHAdapter
            it.notifyItemChanged(index)
        }
    }

    /**
     * Shows the teacher dialog only when info.is_unlock is "1"; a different value or a null info
     * opens the shop detail for info's service_id instead.
     */
    fun showAddTeacherDialog(isTop: Boolean) {
        if (mPresenter.info?.is_unlock == "1") {
            CustomDialog.show(mActivity,
                    R.layout.pop_high_clss_teacher,
                    object : CustomDialog.OnBindView {
                        override fun onBind(dialog: CustomDialog, v: View) {
                            // Loads teacher_img into the QR image view; a null info gives a null
                            // load source.
                            GlideApp.with(v.findViewById<ImageView>(R.id.iv_teacher_code))
                                    .load(mPresenter.info?.teacher_img)
                                    .apply(GlideHelp.defaultOptions())
                                    .into(v.findViewById<ImageView>(R.id.iv_teacher_code))
                            v.findViewById<RelativeLayout>(R.id.rl_close).clickWithTrigger {
                                dialog.doDismiss()
                            }
                            val tTeacherDes = v.findViewById<TextView>(R.id.tv_teacher_t_des)
                            // SpanUtils styles the most recent append, so only the second segment,
                            // chosen by isTop, gets color_F16E4C and the first segment keeps the
                            // default colour.
                            val utils = SpanUtils().apply {
                                append("\u6dfb\u52a0\u8001\u5e08\u5fae\u4fe1\uff0c").apply {
                                    if (isTop) {
                                        append("1\u5bf91\u6c9f\u901a\u89c4\u5212").apply {
                                            setForegroundColor(SkinManager.get().getColor(R.color.color_F16E4C))
                                        }
                                    } else {
                                        append("\u62c9\u60a8\u8fdb\u73ed\u7ea7\u7b54\u7591\u7fa4").apply {
                                            setForegroundColor(SkinManager.get().getColor(R.color.color_F16E4C))
                                        }
                                    }
                                }
                            }
                            tTeacherDes.text = utils.create()
                            val tBDes = v.findViewById<TextView>(R.id.tv_teacher_b_des)
                            // The bottom description also depends on isTop, so the top and bottom
                            // entry points show different text in the same layout.
                            if (isTop) {
                                tBDes.text = "\u8001\u5e08\u5c06\u4e86\u89e3\u60a8\u7684\u57fa\u7840\u548c\u9700\u6c42\uff0c\u4ece\u800c\u4e3a\u60a8\u5b9a\u5236\u4e2a\u4eba\u4e13\u5c5e\u6bcf\u65e5\u5b66\u4e60\u8ba1\u5212"
                            } else {
                                tBDes.text = "\u5c0f\u73ed\u7763\u5b66\u7b54\u7591\uff0c\u786e\u4fdd\u9886\u5b66\u6548\u679c\uff0c\u9047\u5230\u95ee\u9898\u5373\u5411\u8001\u5e08\u54a8\u8be2\u6c42\u52a9"
                            }
                            v.findViewById<TextView>(R.id.tv_send).clickWithTrigger {
                                // Shares the teacher image, or an empty string when info or
                                // teacher_img is null, and shows a short toast for result, error
                                // or cancel.
                                ShareUtils.sharePicWeiXin(mActivity as Activity, mPresenter.info?.teacher_img
                                        ?: "", object : ShareUtils.ShareListener {
                                    override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
                                        ToastUtils.showShort("\u5206\u4eab\u6210\u529f")
                                    }

                                    override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
                                        ToastUtils.showShort("\u5206\u4eab\u5931\u8d25")
                                    }

                                    override fun onCancel(type: ShareUtils.SHARE_TYPE) {
                                        ToastUtils.showShort("\u5206\u4eab\u53d6\u6d88")
                                    }

                                })
                            }
                        }
                    }).setAlign(BaseDialog.ALIGN.BOTTOM)
                    .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        } else {
            ARouterUtils.goToShopDetailActivity(mPresenter.info?.service_id, 1, mPresenter.appId,mPresenter.appType)
        }


    }

    /**
     * Either of the two tags makes the presenter reload everything; any other tag is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_USER_ANSWER_SUCCESS", "COMMIT_H_C_WORK" -> {
                mPresenter.refresh()
            }
        }
    }
    /**
     * EventBus delivers this on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jhEvent(eventMessage: EventMessage) {
        when (eventMessage.type) {
            EventMessageCode.HIGH_CLASS_JH_STATUS -> {
                val adapter = view!!.findViewById<RecyclerView>(R.id.rv_j_h_list).adapter as HighJHAdapter
                // first throws NoSuchElementException when no item's id equals msg, and the cast
                // above throws if initView has not run yet.
                val bean = adapter.data.first {
                    it.id == eventMessage.msg
                }
                // Status is replaced with msg1 on the shared item object and the whole list is
                // redrawn, rather than going through the presenter.
                bean.status =eventMessage.msg1
                adapter.notifyDataSetChanged()
            }
        }
    }
}
