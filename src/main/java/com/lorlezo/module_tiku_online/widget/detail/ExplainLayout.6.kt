package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleObserver
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.text_select.OnSelectListener
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * Every lateinit view must be assigned before initRightAnswer runs. Otherwise the first access
 * throws UninitializedPropertyAccessException.
 */
class ExplainLayout  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleObserver {
    lateinit var iv_e_enter_answer: ImageView
    lateinit var ll_e_enter_answer: LinearLayout
    lateinit var tv_e_enter_answer: SelectTextView
    lateinit var tv_e_enter_answer_line: TextView
    lateinit var tv_j_c: RoundButton
    lateinit var rl_bottom_details: RelativeLayout
    lateinit var ll_explain: LinearLayout
    lateinit var tv_explain: SelectTextView
    lateinit var tv_explain_line: TextView
    lateinit var tv_explain_name: TextView
    lateinit var tv_recovery: SelectTextView
    lateinit var tv_recovery_line: TextView
    lateinit var ll_top_explain: LinearLayout
    lateinit var tv_top_explain: SelectTextView
    lateinit var tv_top_explain_line: TextView
    lateinit var tv_recovery_name: TextView
    lateinit var ll_top_recovery: LinearLayout
    lateinit var tv_restore: SelectTextView
    lateinit var tv_restore_name: TextView
    lateinit var ll_top_restore: LinearLayout
    lateinit var tv_restore_line: TextView

    /**
     * Fills the answer, explanation, recovery and restore sections of the answer view.
     */
    private fun initRightAnswer(bean: QuestionBean) {
        // Every answer view is hidden first so nothing from a previously bound bean stays visible.
        // The branches below turn on only what this bean fills.
        ll_e_enter_answer.gone()
        tv_e_enter_answer_line.gone()
        tv_e_enter_answer.gone()
        iv_e_enter_answer.gone()
        // This is true when at least one section has content. It alone decides the final
        // visibility of rl_bottom_details, which overrides the visible() calls made in the
        // branches.
        var showBottom = false
        // TextUtils.isEmpty treats null and "" alike, so a null field counts as absent.
        if (!TextUtils.isEmpty(bean.answer_text) || !TextUtils.isEmpty(bean.answer_img)) {
            ll_e_enter_answer.visible()
            tv_e_enter_answer_line.visible()
            showBottom = true
            // Text and image are checked separately, so either one or both can show inside the
            // answer row.
            if (!TextUtils.isEmpty(bean.answer_text)) {
                tv_e_enter_answer.text = bean.answer_text
                tv_e_enter_answer.visible()
            }
            if (!TextUtils.isEmpty(bean.answer_img)) {
                // The click opens a preview of the same answer_img URL that Glide loads here.
                GlideApp.with(iv_e_enter_answer).load(bean.answer_img).into(iv_e_enter_answer)
                iv_e_enter_answer.clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(
                        mContext,
                        it,
                        bean.answer_img
                    )
                }
                iv_e_enter_answer.visible()
            }
        }
        if (TextUtils.isEmpty(bean.explainn)) {
            ll_explain.gone()
            tv_explain_line.gone()
            tv_explain.gone()
            ll_top_explain.gone()
            tv_top_explain_line.gone()
            tv_top_explain.gone()
        } else {
            rl_bottom_details.visible()
            // Types "5", "6" and "7" show the explanation in the top block. Every other type uses
            // the lower block under a fixed title. The unused block is hidden so the explanation
            // never appears twice.
            when (bean.type) {
                "5", "6", "7" -> {
                    tv_top_explain.visible()
                    tv_top_explain_line.visible()
                    ll_top_explain.visible()
                    ll_explain.gone()
                    tv_explain_line.gone()
                    tv_explain.gone()
                    // The copy setting is read on each bind. When copying is off, the text is made
                    // unselectable and no note listener is attached during this call.
                    if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                        tv_top_explain.setTextIsSelectable(true)
                        tv_top_explain.initView()
                        tv_top_explain.setWriteNoteClick(object : OnSelectListener {
                            override fun onTextSelected(content: CharSequence) {
                                showAddExplainNote(content.toString())
                            }
                        })
                    } else {
                        tv_top_explain.setTextIsSelectable(false)
                    }
                    // Set the content once the view has been laid out
                    val vto = tv_top_explain.viewTreeObserver
                    // Adding a listener to an observer that is no longer alive throws
                    // IllegalStateException, so post() is the fallback and sets the text from the
                    // view's message queue instead.
                    if (vto.isAlive) {
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The listener removes itself before setting the text, so the text
                                // is assigned once. Left registered, every later layout pass would
                                // set the text again and trigger another layout.
                                tv_top_explain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                tv_top_explain.text = bean.explainn
                            }
                        })
                    } else {
                        tv_top_explain.post {
                            tv_top_explain.text = bean.explainn
                        }
                    }
                }
                else -> {
                    tv_explain.visible()
                    tv_explain_line.visible()
                    ll_explain.visible()
                    ll_top_explain.gone()
                    tv_top_explain_line.gone()
                    tv_top_explain.gone()
                    tv_explain_name.text = "答案解析"
                    if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                        tv_explain.setTextIsSelectable(true)
                        tv_explain.initView()
                        tv_explain.setWriteNoteClick(object : OnSelectListener {
                            override fun onTextSelected(content: CharSequence) {
                                showAddExplainNote(content.toString())
                            }
                        })
                    } else {
                        tv_explain.setTextIsSelectable(false)
                    }
                    // Set the content once the view has been laid out
                    val vto = tv_explain.viewTreeObserver
                    if (vto.isAlive) {
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                tv_explain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                tv_explain.text = bean.explainn
                            }
                        })
                    } else {
                        tv_explain.post {
                            tv_explain.text = bean.explainn
                        }
                    }
                }
            }
            showBottom = true
        }
        if (TextUtils.isEmpty(bean.recovery)) {
            ll_top_recovery.gone()
            tv_recovery_line.gone()
            tv_recovery.gone()
        } else {
            rl_bottom_details.visible()
            // The tab label comes from the current app type's question tab. The literal is the
            // default passed to emptyWithDefault, and the safe call yields null when no tab is
            // returned.
            tv_recovery_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.recovery
                .emptyWithDefault("考点还原")
            tv_recovery.visible()
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_recovery.setTextIsSelectable(true)
                tv_recovery.initView()
                tv_recovery.setWriteNoteClick(object : OnSelectListener {
                    override fun onTextSelected(content: CharSequence) {
                        showAddExplainNote(content.toString())
                    }
                })
            } else {
                tv_recovery.setTextIsSelectable(false)
            }
            // Set the content once the view has been laid out
            val vto = tv_recovery.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_recovery.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_recovery.text = bean.recovery
                    }
                })
            } else {
                tv_recovery.post {
                    tv_recovery.text = bean.recovery
                }
            }
            showBottom = true
        }
        if (TextUtils.isEmpty(bean.restoren)) {
            ll_top_restore.gone()
            tv_restore_line.gone()
            tv_restore.gone()
        } else {
            // Setting the flag before or after the content makes no difference, because it is only
            // read at the end.
            showBottom = true
            rl_bottom_details.visible()
            tv_restore_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.restoren
                .emptyWithDefault("考点还原")
            tv_restore.visible()
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_restore.setTextIsSelectable(true)
                tv_restore.initView()
                tv_restore.setWriteNoteClick(object : OnSelectListener {
                    override fun onTextSelected(content: CharSequence) {
                        showAddExplainNote(content.toString())
                    }
                })
            } else {
                tv_restore.setTextIsSelectable(false)
            }
            // Set the content once the view has been laid out
            val vto = tv_restore.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_restore.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_restore.text = bean.restoren
                    }
                })
            } else {
                tv_restore.post {
                    tv_restore.text = bean.restoren
                }
            }
        }
        // The existing background drawable is tinted with the skin's gray color and then assigned
        // back to tv_j_c.
        val drawable: Drawable = tv_j_c.background
        DrawableCompat.setTint(
            drawable,
            SkinManager.get().getColor(R.color.gray_cccccc)
        )
        tv_j_c.background = drawable
        // When answer, explanation, recovery and restore are all empty, the whole bottom block is
        // hidden.
        if (!showBottom) {
            rl_bottom_details.gone()
        } else {
            rl_bottom_details.visible()
        }
    }
}
