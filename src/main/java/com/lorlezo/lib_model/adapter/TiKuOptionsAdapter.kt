/*
 * Renders the answer options of one question as list rows. Each row shows the option text, which
 * may be LaTeX-formatted, an optional tappable image, and a checkbox and text colour chosen from
 * the current answer state. That state comes from the constructor or from setData, and setData
 * also replaces the rows. changeCutList and applyFontSizeChange adjust it later. convert reads
 * these fields on every bind and passes a style id to setCheckStyle, which is the only place
 * colours and drawables are applied.
 */
package com.lorlezo.lib_model.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.wind.me.xskinloader.SkinManager
import java.util.regex.Pattern

class TiKuOptionsAdapter : BaseQuickAdapter<OptionBean, BaseViewHolder> {


    /**
     * Style ids understood by setCheckStyle; only their distinctness matters, since they are
     * matched by equality only.
     */
    companion object {
        private const val CHECK_EMPTY = 0x00
        private const val CHECK_RIGHT_GREEN = 0x01
        private const val CHECK_RIGHT_RED = 0x02
        private const val CHECK_WRONG = 0x03
        private const val CHECK_FILL = 0x04
        private const val REVIEW = 0x05
        private const val CUT = 0x06
    }


    /**
     * Formulas handed to LatexUtil.formatText; when it is empty, option text is shown raw even if
     * it matches LatexUtil.regex.
     */
    private var latexList: List<String> = mutableListOf()
    /**
     * Option keys drawn in the CUT style, but only in plain answering mode and only for options
     * whose isSelect is not "1".
     */
    private var cutList: List<String> = mutableListOf()
    /**
     * When non-empty, together with a non-null answer and isExam false, it switches convert into
     * graded mode, which takes priority over isSee and isReview.
     */
    private var userAnswer: String? = null
    private var answer: String? = null
    private var isSee: Boolean = false
    private var isReview: Boolean = false
    /**
     * Only setData assigns this; the constructors leave it false.
     */
    private var isExam = false
    /**
     * Multiplier on the 16sp base text size; values below 1 leave the layout's own size untouched.
     */
    private var fontChange = 0f

    /**
     * With no answers and all flags false, every row falls through to plain answering mode.
     */
    constructor() : super(R.layout.item_questionoptions_listview)

    constructor(
            userAnswer: String?,
            answer: String?,
            fontChange: Float,
            isSee: Boolean,
            isReview: Boolean,
            latexList: List<String>?
    )
            : super(R.layout.item_questionoptions_listview) {
        this.userAnswer = userAnswer
        this.answer = answer
        this.isSee = isSee
        this.isReview = isReview
        this.fontChange = fontChange
        // A null list is replaced with an empty one so convert can call isNotEmpty without a null
        // check.
        if (latexList == null) {
            this.latexList = mutableListOf()
        } else {
            this.latexList = latexList
        }
    }

    /**
     * Stores all display state first, then calls setNewData so that the rows rebuilt by the
     * adapter already see the new flags.
     */
    fun setData(
            userAnswer: String?, answer: String?, fontChange: Float, isSee: Boolean,
            isReview: Boolean, isExam: Boolean, listOptions: List<OptionBean>?,
            latexList: List<String>
    ) {
        this.userAnswer = userAnswer
        this.answer = answer
        this.isSee = isSee
        this.isReview = isReview
        this.isExam = isExam
        this.fontChange = fontChange
        this.latexList = latexList
        setNewData(listOptions)
    }

    /**
     * Does not notify the adapter; the new list only takes effect when rows are next bound.
     */
    fun changeCutList(list: List<String>) {
        cutList = list
    }

    /**
     * Picks one style per row in this order: graded mode, then see-answer mode, then review, then
     * plain mode with selection before cut.
     */
    override fun convert(helper: BaseViewHolder, bean: OptionBean?) {
        bean?.let { optionBean ->
            val tv = helper.getView<TextView>(R.id.item_tv_content)
            // For example, fontChange 1.25 gives a text size of 16 × 1.25 = 20.
            if (fontChange >= 1) {
                tv?.textSize = 16 * fontChange
            }
            val s = "${optionBean.key}. ${optionBean.value}"
            // LaTeX formatting needs the row's width, so it is deferred to the first global layout
            // pass.
            if (Pattern.compile(LatexUtil.regex).matcher(s).find() && latexList.isNotEmpty()) {
                var charSequence: CharSequence = SpannableStringBuilder(s)
                val itemView = helper.itemView
                itemView?.apply {
                    @Suppress("DEPRECATION")
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself first, so it formats the text once per
                            // attachment and not on every later layout.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // The available width is the item view width minus 30dp; the
                            // TextView's text is only assigned inside this callback.
                            charSequence = LatexUtil.formatText(
                                    mContext,
                                    s,
                                    charSequence as SpannableStringBuilder,
                                    latexList,
                                    width - SizeUtils.dp2px(30f))
                            tv?.text = charSequence
                        }
                    })
                }
            } else {
                tv?.text = s
            }
            // Rows without an image hide the ImageView, so a recycled row does not keep another
            // option's picture.
            if (!StringUtils.isEmpty(optionBean.img)) {
                val imgUrl = optionBean.img
                helper.getView<View>(R.id.iv_img)?.visibility = View.VISIBLE
                GlideApp.with(mContext).load(imgUrl).into(helper.getView<ImageView>(R.id.iv_img))
                // Captures this row's imgUrl so the preview opens the image of the option that was
                // bound.
                helper.getView<View>(R.id.iv_img)?.setOnClickListener { v ->
                    ConvertImgUtils.showPreviewImg(
                            mContext,
                            v,
                            imgUrl,
                            false
                    )
                }
            } else {
                helper.getView<View>(R.id.iv_img)?.visibility = View.GONE
            }
            // Keys are matched by substring containment, so key "A" is found in the answer "A,C".
            if (!StringUtils.isEmpty(userAnswer) && (answer != null) && !isExam) {
                val hasAnswerForUser = answer?.contains(optionBean.key) ?: false
                val hasOptionForUser = userAnswer?.contains(optionBean.key) ?: false
                // A comma marks a multi-answer question. For answer "A,C" and user answer "A": A
                // is green, C is CHECK_RIGHT_RED (missed), and B is empty.
                if (answer?.contains(",") == true) {
                    if (hasAnswerForUser) {
                        if (hasOptionForUser) {
                            setCheckStyle(CHECK_RIGHT_GREEN, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                        } else {
                            setCheckStyle(CHECK_RIGHT_RED, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                        }
                    } else {
                        if (hasOptionForUser) {
                            setCheckStyle(CHECK_WRONG, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                        } else {
                            setCheckStyle(CHECK_EMPTY, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                        }
                    }

                } else {
                    // Single answer: for answer "B" and user answer "A", B is green, A is wrong,
                    // and the rest are empty.
                    if (hasAnswerForUser) {
                        setCheckStyle(CHECK_RIGHT_GREEN, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                    } else if (hasOptionForUser) {
                        setCheckStyle(CHECK_WRONG, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                    } else {
                        setCheckStyle(CHECK_EMPTY, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                    }
                }
            } else {
                // Without a user answer (or in exam mode) the correct keys are shown only if isSee
                // or isReview is set; isSee wins when both are true.
                if (isSee) {
                    //查看答案，设置后在判断是否当前选项位正确答案的key，填充正确，其余清空
                    if (answer?.contains(optionBean.key) == true) {
                        setCheckStyle(CHECK_RIGHT_GREEN, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                    } else {
                        setCheckStyle(CHECK_EMPTY, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                    }
                } else {
                    if (isReview) {
                        //回顾模式，设置后在判断是否当前选项位正确答案的key，填充正确，其余清空
                        if (answer?.contains(optionBean.key) == true) {
                            setCheckStyle(REVIEW, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                        } else {
                            setCheckStyle(CHECK_EMPTY, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                        }
                    } else {
                        //什么都没有，就相当于普通模式，判断是用户选择答案，对应，状态填充
                        if (optionBean.isSelect == "1") {
                            setCheckStyle(CHECK_FILL, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                        } else {
                            if (cutList.contains(optionBean.key)) {
                                setCheckStyle(CUT, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                            } else {
                                setCheckStyle(CHECK_EMPTY, helper.getView(R.id.item_img_select), helper.getView(R.id.item_tv_content))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置显示的选项的样式
     *
     * @param style    选项样式
     * @param checkBox 选项框对应样式
     * @param content  选项内容对应样式
     */
    fun setCheckStyle(style: Int, checkBox: View?, content: View?) {
        // Each branch sets both the text colour of content and the background of checkBox through
        // SkinManager, so every style fully overrides the previous one on a recycled row.
        when (style) {
            CHECK_EMPTY -> {
                //一般状态
                SkinManager.get().setTextViewColor(content, R.color.color_333333)
                SkinManager.get().setViewBackground(checkBox, R.drawable.icon_options_select_no)
            }
            CHECK_RIGHT_GREEN -> {
                SkinManager.get().setTextViewColor(content, R.color.green_night)
                SkinManager.get().setViewBackground(checkBox, R.drawable.icon_options_select_ok)
            }
            CHECK_WRONG -> {
                SkinManager.get().setTextViewColor(content, R.color.red_night)
                SkinManager.get().setViewBackground(checkBox, R.drawable.icon_options_select_error)
            }
            CHECK_FILL -> {
                SkinManager.get().setTextViewColor(content, R.color.color_333333)
                SkinManager.get().setViewBackground(checkBox, R.drawable.icon_options_select_yes_1)
            }
            REVIEW -> {
                SkinManager.get().setTextViewColor(content, R.color.color_333333)
                SkinManager.get().setViewBackground(checkBox, R.drawable.icon_options_select_yes)
            }
            CUT -> {
                SkinManager.get().setTextViewColor(content, R.color.gray_cccccc)
                SkinManager.get().setViewBackground(checkBox, R.drawable.icon_options_select_cut)
            }
            else -> {
                // CHECK_RIGHT_RED is handled here instead of in its own branch; any other unknown
                // id leaves both views unchanged.
                if (CHECK_RIGHT_RED == style) {
                    //多选设置，没有全部选对，选对的地方用红色
                    SkinManager.get().setTextViewColor(content, R.color.red_night)
                    SkinManager.get().setViewBackground(checkBox, R.drawable.icon_options_select_ok_lack)
                }
            }
        }
    }

    /**
     * Rebinds every row so that the new multiplier applies at once.
     */
    fun applyFontSizeChange(change: Float) {
        this.fontChange = change
        notifyDataSetChanged()
    }
}
