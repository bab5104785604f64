/*
 * Binds note records into a list row that shows the note text with search keywords highlighted, a
 * comment image and a note image, an expandable comment body and a panel that can open the
 * question the note belongs to. The host passes tabKey, tab type and keywords through setters and
 * a QuestionDetailListener that receives clicks and fetch requests. convert lays out each row,
 * then setLookQuestionBtn and showQuestionInfo draw the question panel from the item's
 * showQuestionInfo flag and questionInfo, and addListener wires the clicks. Tapping the toggle
 * flips that flag on the item itself, and when questionInfo is still null the listener is asked to
 * fetch it.
 */
package com.lorlezo.module_tiku_online.adapter

import android.app.Activity
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.highlightOutsideTags
import com.lorlezo.lib_model.adapter.TiKuOptionsAdapter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.ExpandableTextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

import java.util.concurrent.TimeUnit

class NoteListAdapter(var showLookQuestionBtn: Boolean) : BaseQuickAdapter<NoteListBean, BaseViewHolder>(R.layout.adapter_note_list) {

    /**
     * Receives every click and fetch request raised by the rows; each callback uses a safe call,
     * so with no listener set the taps do nothing.
     */
    private var mListener: QuestionDetailListener? = null

    /**
     * "course" turns the toggle into a video button that never expands; it is also the fallback
     * when an item's tab_key is null.
     */
    private var tabKey = ""
    private var tabType = ""
    /**
     * Keywords to highlight, filled by setKeyWord and read on each bind.
     */
    private val searchContent = mutableListOf<String>()
    private var TAG = "NoteListAdapter"
    /**
     * Shared with every ExpandableTextView and keyed by layout position, so a comment's expanded
     * or collapsed state is kept when its row view is recycled.
     */
    private val mCollapsedStatus = SparseBooleanArray()

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    /**
     * Splits on single spaces and drops the empty pieces: "  a  b " trims to "a  b", splits to
     * ["a", "", "b"] and keeps a and b. A blank keyword leaves the list empty. The list is not
     * refreshed here, so the change shows on the next bind.
     */
    fun setKeyWord(keyWord: String) {
        searchContent.clear()
        val os = keyWord.trim().split(" ")
        for (s in os) {
            if (s.isNotEmpty()) {
                searchContent.add(s)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: NoteListBean) {
        //笔记
        var temp = item.content?.replace("\n", "<br/>")
        // Newlines were replaced by <br/> above because Html.fromHtml treats a raw newline as
        // plain whitespace.
        for (key in searchContent) {
            if (temp != null) {
                // Every occurrence of each keyword outside the tags already in the text is wrapped
                // in a coloured font tag, one keyword after another.
                temp = temp.highlightOutsideTags(key, "<font color='#f16e69'>")
            }
        }

        // Null content becomes an empty string, and the view is hidden on the next line.
        helper.setText(R.id.tv_note_content, Html.fromHtml(temp ?: ""))
        helper.setGone(R.id.tv_note_content, item.content.isNullOrEmpty())
        helper.setText(R.id.tv_time, item.cdate)
        //点评图片
        if (item.comment_img.isNullOrEmpty() &&
                item.comment_img_url.isNullOrEmpty()) {
            helper.setGone(R.id.iv_comment_photo, true)
        } else {
            helper.setVisible(R.id.iv_comment_photo, true)
            // The image is hidden only when both fields are empty; comment_img wins over
            // comment_img_url whenever it is non-empty.
            if (item.comment_img.isNullOrEmpty()) {
                GlideApp.with(context).load(item.comment_img_url).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.iv_comment_photo))
            } else {
                GlideApp.with(context).load(item.comment_img).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.iv_comment_photo))
            }
        }
        //笔记图片
        if (checkEmpty(item.note_img_url)) {
            helper.setGone(R.id.iv_note_photo, true)
        } else {
            helper.setVisible(R.id.iv_note_photo, true)
            GlideApp.with(context).load(item.note_img_url).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.iv_note_photo))
        }
        //答疑内容
        helper.getView<ExpandableTextView>(R.id.tv_comment_content).setText(
                item.comment_content,
                mCollapsedStatus,
                helper.layoutPosition
        )
        //查看原题
        if (showLookQuestionBtn) {
            // With the button enabled, the layout is still hidden for notes that have no
            // question_id.
            helper.setGone(R.id.look_question_layout, item.question_id.isNullOrEmpty())
        } else {
            helper.setVisible(R.id.look_question_layout, showLookQuestionBtn)
        }

        helper.getView<TextView>(R.id.tv_find_question).apply {
            // The button, arrow and panel state are set again on every bind because a holder can
            // carry the state of an earlier item.
            setLookQuestionBtn(item, this, helper.getView(R.id.iv_arrow), helper)
        }
        //查看原题的内容
        showQuestionInfo(helper, item)
        //添加监听
        addListener(helper, item)
    }

    private fun setLookQuestionBtn(noteBean: NoteListBean, btn: TextView, arrowIv: ImageView, helper: BaseViewHolder) {
        val btnTxt: String
        // Under the "course" tab the arrow is hidden and the label points to a video rather than
        // to an expandable question.
        if ("course" == tabKey) {
            arrowIv.visibility = View.GONE
            btnTxt = "查看视频 >"
        } else {
            arrowIv.visibility = View.VISIBLE
            btnTxt = "查看原题"
        }
        // The arrow turns from 0 to 180 degrees over 50 ms, and fillAfter keeps it flipped. Type
        // "20" is passed as the test flag of setVisibleQuestionLayout.
        if (noteBean.showQuestionInfo) {
            val rotateAnimation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.duration = 50
            rotateAnimation.fillAfter = true//true动画执行完之后停留在动画执行完的状态
            arrowIv.startAnimation(rotateAnimation)
            btn.text = "收起"
            setVisibleQuestionLayout(helper, true, "20" == noteBean.questionInfo?.type)
        } else {
            val rotateAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.duration = 50
            rotateAnimation.fillAfter = true//true动画执行完之后停留在动画执行完的状态
            arrowIv.startAnimation(rotateAnimation)
            btn.text = btnTxt
            setVisibleQuestionLayout(helper, false, "20" == noteBean.questionInfo?.type)
        }
    }


    /**
     * Does nothing while the panel is collapsed. When the panel is expanded but questionInfo is
     * still null, the option list, title and image are hidden until the data arrives.
     */
    private fun showQuestionInfo(helper: BaseViewHolder, item: NoteListBean) {
        if (item.showQuestionInfo) {//是否展开
            if (item.questionInfo != null) {
                item.questionInfo?.apply {
                    LogUtils.d(TAG, "显示题的信息" + "---->item的tabkey ： " + item.tab_key)
                    // Type "20" is always drawn as a fill-in-the-blank title with no option list.
                    if ("20" == type) {
                        LogUtils.d(TAG, "显示题的信息" + "---->必备考点")
                        helper.setGone(R.id.tv_note_question_title, false)
                        setTestQuestionInfo(this, helper)
                    } else {
                        LogUtils.d(TAG, "显示题的信息" + "---->普通题的信息")
                        // The item's own tab_key takes precedence over the adapter's tabKey.
                        setQuestionInfo(this, helper, item.tab_key ?: tabKey)
                    }
                }
            } else {
                helper.setGone(R.id.rv_option, true)
                helper.setGone(R.id.tv_note_question_title, true)
                helper.setGone(R.id.iv_note_question_img, true)
            }
        }
    }

    fun setQuestionDetailListener(listener: QuestionDetailListener) {
        this.mListener = listener
    }

    /**
     * Clicks on the toggle, on wb_content and on the question title go through throttleFirst, so
     * further taps within 300 ms of the first are dropped.
     */
    private fun addListener(helper: BaseViewHolder, item: NoteListBean) {
        //查看原题的按钮
        RxView.clicks(helper.getView(R.id.tv_find_question))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                // In course mode nothing expands. The listener gets item.type, or "0" when it is
                // null or empty, with an empty id if question_id is null.
                if ("course" == tabKey) {
                    mListener?.getQuestionDetail(
                        if (item.type.isNullOrEmpty()) "0" else item.type!!,
                        item.question_id ?: "",
                        helper.adapterPosition,
                        item.tab_key ?: tabKey, item)
                } else {
                    // The flag is stored on the item so the expanded state survives rebinding, and
                    // the button and arrow are redrawn at once.
                    item.showQuestionInfo = !item.showQuestionInfo
                    setLookQuestionBtn(item, helper.getView(R.id.tv_find_question), helper.getView(R.id.iv_arrow), helper)
                    // For questions not yet loaded, the type sent is derived from the tab key by
                    // TiKuOnLineHelper rather than taken from item.type.
                    if (item.questionInfo == null) {
                        //没有题的信息，去获取
                        mListener?.getQuestionDetail(
                                TiKuOnLineHelper.changeTabKeyToType(item.tab_key ?: tabKey),
                                item.question_id ?: "",
                                helper.adapterPosition,
                                item.tab_key ?: tabKey, item)
                    } else {
                        showQuestionInfo(helper, item)
                    }
                }
            }
        //编辑按钮
        helper.getView<TextView>(R.id.tv_edit).clickWithTrigger {
            // adapterPosition is read when the click happens, so it reflects moves made after the
            // row was bound.
            mListener?.onEditClick(helper.adapterPosition, item)
        }
        //删除按钮
        helper.getView<TextView>(R.id.tv_delete).clickWithTrigger {
            mListener?.onDeleteClick(item)
        }
        RxView.clicks(helper.getView(R.id.wb_content))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                mListener?.goToQuestionDetail(helper.adapterPosition, item.tab_key ?: "")
            }
        //跳转到原题详情
        RxView.clicks(helper.getView(R.id.tv_note_question_title))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                mListener?.goToQuestionDetail(helper.adapterPosition, item.tab_key ?: tabKey)
            }
        //点评图片
        helper.getView<ImageView>(R.id.iv_comment_photo).clickWithTrigger {
            // Opens the same source that convert loaded: comment_img when non-empty, else
            // comment_img_url, else an empty string. The viewer starts at index 0.
            ImageShowUtils.showDotImgView(
                    context as Activity,
                    ConvertImgUtils.toImgList(helper.getView(R.id.iv_comment_photo), item.comment_img.takeUnless { it.isNullOrEmpty() } ?: item.comment_img_url ?: ""),
                    0
            )
        }
        //笔记图片
        helper.getView<ImageView>(R.id.iv_note_photo).clickWithTrigger {
            ImageShowUtils.showDotImgView(
                    context as Activity,
                    ConvertImgUtils.toImgList(helper.getView(R.id.iv_note_photo), item.note_img_url ?: ""),
                    0
            )
        }
    }

    /**
     * 设置普通题的信息
     */
    private fun setQuestionInfo(questionBean: OnlineQuestionBean, helper: BaseViewHolder, tabKey: String) {
        helper.setGone(R.id.tv_note_question_title, false)
        // Types 3 to 7 and 20 have no option list. Types 4 and 20 use the fill-in rendering. The
        // others show a plain title where each "&&" becomes a newline, so s_num 5 with title
        // "A&&B" gives "5.A" followed by "B" on the next line.
        if (questionBean.type == "3" || questionBean.type == "4" || questionBean.type == "5"
                || questionBean.type == "6" || questionBean.type == "7" || questionBean.type == "20") {
            if (questionBean.type == "4" || questionBean.type == "20") {
                setTestQuestionInfo(questionBean, helper)
            } else {
                helper.setGone(R.id.rv_option, true)
                val title = if (questionBean.title.contains("&&")) {
                    questionBean.title.replace("&&", "\n")
                } else {
                    questionBean.title
                }
                helper.getView<TextView>(R.id.tv_note_question_title).text = "${questionBean.s_num}.$title"
            }
        } else {
            //带选项列表的题
            helper.setGone(R.id.rv_option, false)
            // Any other type lists its options. Tapping an option opens the question detail, just
            // as tapping the title does.
            val linear = helper.getView<RecyclerView>(R.id.rv_option).linear()
            val adapter = TiKuOptionsAdapter("", questionBean.answer, 1.0f, false, true, questionBean.latex_data
                    ?: mutableListOf())
            adapter.setNewData(questionBean.option)
            adapter.setOnItemClickListener { _, _, _ ->
                mListener?.goToQuestionDetail(helper.adapterPosition, tabKey)
            }
            linear.adapter(adapter)
            val title = if (questionBean.title.contains("&&")) {
                "${questionBean.s_num}.${questionBean.title.replace("&&", "\n")}"
            } else {
                "${questionBean.s_num}.${questionBean.title}"
            }
            val title_view = helper.getView<TextView>(R.id.tv_note_question_title)
            title_view.apply {
                // LatexUtil needs the view's measured width, so the text is set after the first
                // global layout and the listener removes itself so it runs once. If the observer
                // is no longer alive, the work is posted to the view instead.
                val observer = viewTreeObserver
                if (observer.isAlive) {
                    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                text = LatexUtil.formatText(context, title, SpannableStringBuilder(title), questionBean.latex_data, width)
                                movementMethod = RTEditorMovementMethod.getInstance()
                            }
                        }
                    })
                } else {
                    post {
                        uiThread {
                            text = LatexUtil.formatText(context, title, SpannableStringBuilder(title), questionBean.latex_data, width)
                            movementMethod = RTEditorMovementMethod.getInstance()
                        }
                    }
                }
            }
        }
    }

    /**
     * 用填空答案填充题目中的空（%s），答案加下划线
     */
    private fun setTestQuestionInfo(questionBean: OnlineQuestionBean, helper: BaseViewHolder) {
        helper.setGone(R.id.rv_option, true)

        // "&&" becomes <br/> here instead of "\n" because this title goes through Html.fromHtml.
        val title = questionBean.title.replace("&&", "<br/>")
        // Each "%s" marks a blank. For title "A%sB%sC", blanks_answer "x||y" and s_num 3, the
        // pieces are [A, B, C] and the answers are [x, y], which gives "3.A<u>x</u>B<u>y</u>C".
        // The last piece gets no blank.
        val items = title.split(Regex("%s"))
        val htmlSpan = StringBuffer()
        val blankAnswers = if (questionBean.blanks_answer.isNullOrEmpty()) {
            arrayOf<String>()
        } else {
            questionBean.blanks_answer?.split(Regex("\\|\\|"))?.toTypedArray()
        }
        if (blankAnswers != null) {
            for ((index, item) in items.withIndex()) {
                val answerSpan = StringBuffer()
                if (index < items.size - 1) {
                    answerSpan.append("<u>")
                    // When there are fewer answers than blanks, including a null or empty
                    // blanks_answer, the extra blanks render as empty underlines.
                    answerSpan.append(if (blankAnswers.size > index) "${blankAnswers[index]}" else "")
                    answerSpan.append("</u>")
                }
                if (index == 0) {
                    htmlSpan.append("${questionBean.s_num}.")
                }
                htmlSpan.append("${item}$answerSpan")
            }
        }
        helper.getView<TextView>(R.id.tv_note_question_title)
            .text = Html.fromHtml(htmlSpan.toString())
    }

    /**
     * lt_item is shown only when visible is true, and wb_layout is hidden in every branch.
     */
    private fun setVisibleQuestionLayout(helper: BaseViewHolder, visible: Boolean, isTest: Boolean) {
        if (visible) {
            if (isTest) {
                helper.setGone(R.id.lt_item, false)
                helper.setGone(R.id.wb_layout, true)
            } else {
                helper.setGone(R.id.lt_item, false)
                helper.setGone(R.id.wb_layout, true)
            }
        } else {
            helper.setGone(R.id.lt_item, true)
            helper.setGone(R.id.wb_layout, true)
        }

    }

    /**
     * Callbacks the host supplies through setQuestionDetailListener; the position arguments come
     * from adapterPosition at click time.
     */
    interface QuestionDetailListener {
        /**
         * Receives the item itself along with its position and the resolved tab key, so the caller
         * knows which row's question to load.
         */
        fun getQuestionDetail(type: String, questionId: String, position: Int, tabKey: String, item: NoteListBean)
        fun goToQuestionDetail(position: Int, tabKey: String)
        fun onEditClick(position: Int, item: NoteListBean)
        fun onDeleteClick(item: NoteListBean)
        fun setBottonVisibility(visible: Boolean)
    }

}
