/*
 * Shows one English vocabulary question inside a pager of questions. It displays the word, its
 * transcription, an explanation area that can be hidden or shown, and learning statistics. On
 * creation it wires the click handlers, writes the "n/total" progress and asks ItemEQPresenter to
 * refresh. The presenter calls back into showContent and then showExplain or hideExplain, and
 * answers getEnTranslate requests through showTranslateDialog or playEnTran. Audio always goes
 * through the shared BaseApplication.mp3MediaPlayer. An image picked in onActivityResult is passed
 * to the callback that the explanation layout left in noteImgResult.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusActionBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.english.ItemEQContract
import com.lorlezo.module_tiku_online.presenter.english.ItemEQPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.dialog_en_translation.view.*
import kotlinx.android.synthetic.main.fragment_item_e_q.*
import java.text.DecimalFormat

class ItemEQFragment : BaseEnglishQuestionFragment<String, ItemEQContract.View, ItemEQContract.Presenter>(), ItemEQContract.View {

    companion object {

        /**
         * Stores the index under "position", which getCurrentPosition reads back.
         */
        fun getInstance(pos: Int): ItemEQFragment {
            val fragment = ItemEQFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set just before the photo picker opens and cleared after a successful pick, so each picked
     * image answers exactly one request from explain_layout.
     */
    private var noteImgResult: ((String) -> Unit)? = null

    /**
     * Created once with the fragment, so getPresenter and every click handler here use the same
     * instance.
     */
    val mPresenter = ItemEQPresenter()

    override fun getPresenter(): IPresenter<ItemEQContract.View> {
        return mPresenter
    }

    override fun initQuestionLayoutId(): Int {
        return R.layout.fragment_item_e_q
    }

    /**
     * Falls back to 0 when the arguments are missing or lack the key.
     */
    override fun getCurrentPosition() = arguments?.getInt("position", 0) ?: 0

    override fun initView() {
        super.initView()
        setListener()
        // Shows a one-based index: position 0 in a list of 20 gives "1/20", and a missing
        // viewModel or list gives "1/0". SpanUtils colors only the span appended last, so only the
        // "/20" part is grey.
        tv_question_progress.text = SpanUtils().append((position + 1).toString()).append("/" + (viewModel?.list?.size ?: 0).toString()).setForegroundColor(SkinManager.get().getColor(R.color.color_999999)).create()
        refreshData()
    }

    private fun setListener() {
        // Reveals the explanation for this question only, whatever the shared reveal flag says.
        ll_answer_temp.clickWithTrigger {
            seeExplain()
        }
        ll_en_play.clickWithTrigger {
            // Does nothing until a bean is loaded.
            bean?.let {
                if (iv_en_play != null) {
                    // The animation is started from a runnable posted to the icon's queue. The
                    // cast requires the icon background to be an AnimationDrawable.
                    iv_en_play.post {
                        iv_en_play?.background?.let { background ->
                            playAudioAnim(background as AnimationDrawable)
                        }
                    }
                }
                // The question title is the word to look up. The dialog's replay button uses the
                // same false flag.
                mPresenter.getEnTranslate(it.title, detailAppId(viewModel?.appID)
                        , detailAppType(viewModel?.appType), false)
            }
        }
        tv_en_error.clickWithTrigger {
            bean?.let {
                // Opens the error-correction screen with sheet_type fixed at "100", plus question
                // and sheet identifiers taken from bean and viewModel.
                ARouter.getInstance().build("/module_tiku/ErrorCorrectionActivity")
                        .withString("question_id", it.question_id)
                        .withString("sheet_id", viewModel?.sheetID)
                        .withString("sheet_type", "100")
                        .withString("app_id", viewModel?.appID)
                        .withString("app_type",viewModel?.appType)
                        .navigation()
            }
        }
        tv_en_play_word.clickWithTrigger {
            // Delegates to the play button so both run one handler.
            ll_en_play.performClick()
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Once the layout is ready, play the pronunciation a single time; the tag marks it as played
        val view = ll_en_play
        // A dead observer cannot take listeners, so the else branch posts the same work instead.
        val vto = view.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so later layout passes do not replay the
                    // audio.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        // The tag is compared with the Int 1 and stays on the view, so returning
                        // to this page later does not auto-play again.
                        if (ll_en_play.tag != 1) {
                            ll_en_play.performClick()
                            ll_en_play.tag = 1
                        }
                    }
                }
            })
        } else {
            view.post {
                uiThread {
                    if (ll_en_play.tag != 1) {
                        ll_en_play.performClick()
                        ll_en_play.tag = 1
                    }
                }
            }
        }
    }

    private fun refreshData() {
        bean?.let {
            // _getIsSee supplies the current shared reveal state.
            mPresenter.refreshData(position, it, _getIsSee())
        }
    }

    private fun seeExplain() {
        bean?.let {
            // Forces the revealed state for this item only.
            mPresenter.refreshData(position, it, true)
        }
    }

    override fun showContent(content: String, subContent: String, transcription: String) {
        tv_en_title.text = content
        tv_en_t_tran.text = subContent
        tv_en_play_word.text = transcription
    }

    override fun showExplain(bean: EnQuestionBean) {
        ll_answer_temp.gone()
        tv_en_t_tran.visible()
        explain_layout.visible()
        tv_en_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        tv_en_line.visible()
        tv_en_statistics.visible()
        // Runs after the visibility changes because changeTopLayoutHeight reads the visibility of
        // ll_answer_temp.
        changeTopLayoutHeight()
        val rightUserCount = checkNullOrEmptyReturn0(bean.right_count).toInt()
        val errorUserCount = checkNullOrEmptyReturn0(bean.wrong_count).toInt()
        val rightCount = checkNullOrEmptyReturn0(bean.user_right_count).toInt()
        val errorCount = checkNullOrEmptyReturn0(bean.user_wrong_count).toInt()
        // Guarded against zero attempts. For example, 3 right and 1 wrong gives 0.75, which is
        // printed below as "75.00".
        val degreeMe = if (rightCount + errorCount != 0) {
            rightCount.toFloat() / (rightCount + errorCount)
        } else {
            0f
        }
        val allCount = rightUserCount + errorUserCount
        // Same calculation over all users: 40 right out of 50 gives 0.8, printed as "80.00"; no
        // attempts gives "0.00".
        val degreeAll = if (allCount != 0) {
            rightUserCount.toFloat() / allCount
        } else {
            0f
        }
        // Each setForegroundColor colors the number appended just before it. The last append,
        // holding the all-users figures, stays uncolored.
        tv_en_statistics.text = SpanUtils()
                .append("本人学习").append((rightCount + errorCount).toString()).setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
                .append("次，认识").append(rightCount.toString()).setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
                .append("次，掌握程度").append(DecimalFormat("0.00").format(degreeMe * 100)).setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
                .append("%，本题全部考生学习${rightUserCount + errorUserCount}次，认识${rightUserCount}次，掌握程度" + DecimalFormat("0.00").format(degreeAll * 100) + "%")
                .create()
        // The layout is initialized once with its callbacks; later calls only reload it, so the
        // callbacks captured at the first init stay in use.
        if (!explain_layout.isInit) {
            explain_layout.init(
                    position,
                    bean,
                    this,
                    viewModel?.sheetID ?: "",
                    detailAppId(viewModel?.appID),
                    detailAppType(viewModel?.appType),
                    { word, appID, appType ->
                        mPresenter.getEnTranslate(
                                word,
                                appID,
                                appType,
                                true
                        )
                    }, { word, appID, appType ->
                mPresenter.getEnTranslate(
                        word,
                        appID,
                        appType,
                        false
                )
            }, {
                // The callback is stored before the picker opens so that onActivityResult can
                // deliver the single selected path to it.
                noteImgResult = it
                ImageShowUtils.selectPhotos(mActivity, this, 1, false)
            }
            )
        } else {
            explain_layout.reload()
        }
    }

    override fun hideExplain() {
        // Mirrors showExplain. The height must be recomputed after the placeholder becomes visible
        // again.
        ll_answer_temp.visible()
        tv_en_t_tran.gone()
        explain_layout.gone()
        tv_en_line.gone()
        tv_en_statistics.gone()
        changeTopLayoutHeight()
    }

    override fun reload() {
        bean?.let {
            mPresenter.refreshData(position, it, _getIsSee())
        }
    }

    /**
     * The new value reaches the presenter only indirectly: setIsSee calls reload, which reads the
     * state again through _getIsSee.
     */
    override fun onIsSeeChanged(isSee: Boolean) {
        LogUtils.d("devtag", "TiKuDetailChoiceMaterialFragment.onIsSeeChanged", "收到消息", "isSee", isSee, this)
        setIsSee(isSee)
    }

    override fun setIsSee(isSee: Boolean) {
        reload()
    }

    override fun showTranslateDialog(bean: EnTranslateBean) {
        // Opens a bottom-aligned, full-screen dialog whose content spans the width and wraps its
        // height.
        CustomDialog.show(mActivity as AppCompatActivity?, R.layout.dialog_en_translation
        ) { dialog, v ->
            v.xrl_layout.topNewMarginStatusActionBarHeight()
            // This empty handler takes taps on the card, so only taps outside it reach the root
            // handler that dismisses the dialog.
            v.xrl_layout.clickWithTrigger {

            }
            v.tv_d_t_word.text = bean.title
            v.tv_d_t_phonetic.text = "/" + bean.phonetic + "/"
            if (bean.explains.isNotEmpty()) {
                // Puts each explanation on its own line. An empty list clears the text.
                v.tv_d_e_tran.text = bean.explains.joinToString(separator = "\n", transform = { it })
            } else {
                v.tv_d_e_tran.text = ""
            }
            v.clickWithTrigger {
                dialog.doDismiss()
            }
            v.iv_d_t_close.clickWithTrigger {
                dialog.doDismiss()
            }
            v.ll_d_t_phonetic.clickWithTrigger {
                v.iv_d_t_audio.background?.let { background ->
                    playAudioAnim(background as AnimationDrawable)
                }
                mPresenter.getEnTranslate(bean.title, detailAppId(viewModel?.appID)
                        , detailAppType(viewModel?.appType), false)
            }
            v.tv_d_t_word.clickWithTrigger {
                v.ll_d_t_phonetic.performClick()
            }
            // Plays the pronunciation as soon as the dialog opens.
            v.ll_d_t_phonetic.performClick()
            // Stops and resets the shared player and brings back the navigation bar, which is
            // hidden below for as long as the dialog is shown.
            dialog.setOnDismissListener(object : OnDismissListener {
                override fun onDismiss() {
                    BaseApplication.mp3MediaPlayer.stop()
                    BaseApplication.mp3MediaPlayer.reset()
                    BarUtils.setNavBarVisibility(mActivity, true)
                }
            })
            BarUtils.setNavBarVisibility(mActivity, false)
        }.setCancelable(true)
                .setAlign(BaseDialog.ALIGN.BOTTOM).setFullScreen(true).customLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onFontSizeChanged(rate: Float) {
    }

    override fun playEnTran(bean: EnTranslateBean) {
        playEnTranAudio(bean.os_speakUrl)
    }

    private fun playEnTranAudio(url: String) {
        // An empty URL shows a toast instead of touching the player.
        if (url.isNotEmpty()) {
            val urlSource = UrlSource()
            urlSource.uri = url
            BaseApplication.mp3MediaPlayer.setDataSource(urlSource)
            BaseApplication.mp3MediaPlayer.prepare()
        } else {
            ToastUtils.showShort("获取发音地址失败")
        }
    }

    override fun onNightModeChanged(isNight: Boolean) {
        explain_layout?.onNightModeChanged(isNight)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeTopLayoutHeight()
    }

    override fun setFontSize(change: Float) {
        // The base size of 16 is scaled by the factor, so 1.25 gives 20.
        tv_en_title.textSize = 16 * change
        tv_en_t_tran.textSize = 16 * change
        explain_layout.setFontSize(change)
    }

    /**
     * While the placeholder is visible, the top block fills the app screen minus the action bar,
     * the status bar and 135dp. For example, 2000 − 150 − 80 − 405 (135dp at 3x density) gives
     * 1365px. Otherwise the block wraps its content.
     */
    private fun changeTopLayoutHeight() {
        val layoutParams = xll_en_top_layout.layoutParams as LinearLayout.LayoutParams
        if (ll_answer_temp.visibility == View.VISIBLE) {
            layoutParams.height = ScreenUtils.getAppScreenHeight() - BarUtils.getActionBarHeight() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(135f)
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            xll_en_top_layout.layoutParams = layoutParams
        }
        xll_en_top_layout.layoutParams = layoutParams
        xll_en_top_layout.requestLayout()
    }

    fun playAudioAnim(anim: AnimationDrawable) {
        // The safe call makes this do nothing when the application instance is null.
        BaseApplication.instance?.changeCurrentAnimDrawable(anim)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 is handled. A cancelled or other result leaves noteImgResult set,
        // and only the first returned path is used.
        if (requestCode == 1202) {
            if (resultCode == Activity.RESULT_OK) {
                val result = Matisse.obtainPathResult(data)
                if (result.size > 0) {
                    noteImgResult?.invoke(result[0])
                    noteImgResult = null
                } else {
                    ToastUtils.showShort("图片选择失败")
                }
            }
        }
    }
}
