/*
 * Binds a mixed list of self-assessment questions, a submit row, a comment-section heading and
 * user comments, picking each row's layout from its itemType. Question rows show either a free
 * score box or right/wrong self-marking buttons with an option list. The user's input is written
 * straight back onto the bound bean, and the host is told through the nullable lambda fields,
 * which it must assign for taps to have any effect. Comment rows render author, location and time,
 * text with a collapse toggle, an optional image and a like ("digg") toggle. Each like toggle
 * updates the bean locally before diggLis is called.
 */
package com.lorlezo.module_fushi.adapter

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_fushi.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor

/**
 * explosionField is used only for the burst effect when a comment is liked. The data list holds
 * MultiItemEntity rows whose itemType picks one of the four layouts registered below.
 */
class AccessPointsQuestionAdapter(var explosionField: ExplosionField, data:MutableList<MultiItemEntity>):BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data){
    init {
        // Type 3, the comment title, has a layout but no branch in convert, so it shows exactly as
        // inflated.
        addItemType(1, R.layout.item_access_point_question)
        addItemType(2, R.layout.item_access_point_question_commit)
        addItemType(3,R.layout.item_access_p_q_comment_title)
        addItemType(4,R.layout.item_access_p_q_comment)
    }
    /**
     * Receives the row's layoutPosition after a right or wrong choice. For a "right" choice that
     * plays the flying badge, the call comes only after a 1000 ms timer.
     */
    var rightWrongLis:((Int)->Unit)? = null
    /**
     * Receives question_id from the "more" button, and is not called when question_id is null.
     */
    var guessRightLis:((String)->Unit)? = null
    var commitLis:(()->Unit)? = null
    /**
     * Receives TempCommentData built from a comment, plus the bean itself, when the comment text
     * or image area is tapped.
     */
    var showMenuLis:((TempCommentData, CommentListItemBean)->Unit)? = null
    var toUserHomeLis:((CommentListItemBean)->Unit)? = null
    /**
     * Receives comment_id after is_digg and digg_count have already been toggled on the bean.
     */
    var diggLis:((String?)->Unit)? = null
    /**
     * Receives the row's layoutPosition and the score container's top within the row when the
     * score box gains focus, so the host can scroll it into view.
     */
    var etScrollLis:((Int,Int)->Unit)? = null
    /**
     * Rows of type 1 and 4 are bound only if the item is also the expected bean class. Otherwise
     * the row is left as inflated.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        if(item == null){
            return
        }
        when(item.itemType){
            1->{
                if(item is AssessPointsQuestionBean){
                    convertQuestion(holder, item)
                }
            }
            2->{
                holder.getView<View>(R.id.rb_a_a_p_c_commit).clickWithTrigger {
                    commitLis?.invoke()
                }
            }
            4 -> {
                if(item is CommentListItemBean){
                    convertLeaveMessage(holder,item)
                }
            }
        }
    }
    /**
     * Views are recycled between beans, so every branch both shows and hides its views instead of
     * relying on the inflated defaults.
     */
    private fun convertQuestion(holder: BaseViewHolder, bean:AssessPointsQuestionBean){
        val ivWatermark = holder.getView<ImageView>(R.id.iv_top_watermark)
        // The watermark stays hidden until the top area has been laid out. The listener at the end
        // of this method then sizes it and shows it.
        ivWatermark.gone()
        holder.setText(R.id.tv_a_a_p_num,"第${bean.s_num}题")
        holder.setText(R.id.tv_a_a_p_title,bean.title.toString())

        // In this BaseViewHolder the boolean means "visible": a non-empty title is shown, an empty
        // one is gone.
        holder.setGone(R.id.tv_a_a_p_title,bean.title.checkNotEmpty())
        val enterScore = holder.getView<EditText>(R.id.et_a_a_p_e_score)
        // A recycled EditText may still carry the watcher from the bean it showed before. Removing
        // it first keeps the setText below from writing this bean's score into the previous bean.
        if(enterScore.tag != null && enterScore.tag is TextWatcher) {
            enterScore.removeTextChangedListener((enterScore.tag as TextWatcher));
        }
        val titleImg = holder.getView<ImageView>(R.id.iv_a_a_p_title_img)
        if(bean.title_img.checkNotEmpty()){
            titleImg.visible()
            GlideApp.with(titleImg.context)
                    .load(bean.title_img)
                    .apply(RequestOptions().override(ScreenUtils.getAppScreenWidth()-SizeUtils.dp2px(40f), SizeUtils.dp2px(100f)))
                    .into(titleImg)
        }else{
            titleImg.gone()
        }

        // The "more" button appears only when sheet_yt_source is non-empty.
        if(bean.sheet_yt_source.checkNotEmpty()){
            holder.setGone(R.id.xll_a_a_p_more, true)
        }else{
            holder.setGone(R.id.xll_a_a_p_more, false)
        }
        val tvExplain = holder.getView<TextView>(R.id.tv_a_a_p_explainn)
        var s = bean.explainn
        // "<img>" markers are stripped before display, and the explanation is hidden when nothing
        // is left.
        s = s?.replace("<img>","")
        tvExplain.text = "解析：${s}"
        if(s.checkNotEmpty()){
            tvExplain.visible()
        }else{
            tvExplain.gone()
        }
        // Question types "1", "2", "3" and "8" use the option list with right/wrong buttons. Any
        // other type, for example "5", gets the free score entry.
        if (bean.type != "1" &&
                bean.type != "2" &&
                        bean.type != "3" &&
                        bean.type != "8") {
            val tvOption = holder.getView<View>(R.id.tv_a_a_p_option)
            tvOption.gone()
            // The stored score is restored before the new watcher is attached, so restoring it
            // does not trigger validation or write-back.
            enterScore.setText(bean.enter_score)
            holder.setText(R.id.tv_a_a_p_e_score_temp, "本题满分${bean.score.checkNullOrEmptyReturn0()}分")

            val textWatcher = object:TextWatcher{
                override fun afterTextChanged(s: Editable?) {

                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if(s!=null){
                        // Text that is blank or not a number counts as 0.0. Example: with a full
                        // score of "3", typing "4" gives 4.0 > 3.0, which shows a toast and clears
                        // the box; the clear calls this listener again with empty text.
                        val current = s.toString().checkNullOrEmptyReturn0().toDoubleOrNull() ?: 0.0
                        if(current < 0){
                            // setText("0") calls this listener again, which stores "0". The return
                            // then keeps this outer call from overwriting that value.
                            enterScore.setText("0")
                            return
                        }else if(current > bean.score.checkNullOrEmptyReturn0().toDouble()){
                            ToastUtils.showShort("自评分数不能超过满分哦")
                            enterScore.text.clear()
                        }
                    }
                    bean.enter_score = s?.toString() ?:""
                }
            }
            enterScore.addTextChangedListener(textWatcher);
            // Keeping the watcher in the tag is what lets the removal at the top of this method
            // find it on the next bind.
            enterScore.tag = textWatcher
            enterScore.setOnFocusChangeListener { v, hasFocus ->
                if(hasFocus){
                    val top = holder.getView<XUILinearLayout>(R.id.xll_a_a_p_e_score).top
                    etScrollLis?.invoke(holder.layoutPosition,top)
                }
            }
            // The IME action moves focus to the next focusable view below. Returning true marks
            // the action as handled.
            enterScore.setOnEditorActionListener { v, actionId, event ->
                val nextFocusDown = v.focusSearch(View.FOCUS_DOWN)
                if (null != nextFocusDown) {
                    nextFocusDown.requestFocus(View.FOCUS_DOWN);
                }
                true
            }
            holder.setGone(R.id.ll_a_a_p_select, false)
            holder.setGone(R.id.xll_a_a_p_e_score, true)
        }else{
            val tvOption = holder.getView<TextView>(R.id.tv_a_a_p_option)
            // Each option is rendered as "key. value". It is green when the answer string contains
            // the key (answer "AC" marks both A and C) and gray otherwise, and colour is applied
            // only when answer is non-null.
            if((bean.option?.size ?:0) > 0){
                val span = SpanUtils()
                bean.option?.forEachIndexed { index, optionBean ->
                    span.append("${optionBean.key}. ${optionBean.value}")
                    bean.answer?.let { answer ->
                        if(answer.contains(optionBean.key)){
                            span.setForegroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
                        }else{
                            span.setForegroundColor(SkinManager.get().getColor(R.color.color_333333))
                        }
                    }
                    val options = bean.option
                    // No newline is added after the last option, so the text has no trailing blank
                    // line.
                    if(options == null || index != options.lastIndex){
                        span.append("\n")
                    }
                }
                tvOption.text = span.create()
                tvOption.visible()
            }else{
                tvOption.gone()
            }
            // Restores the button colours from is_right_temp so a recycled row shows this bean's
            // choice.
            changeRightWrongBtn(holder, bean)
            holder.setGone(R.id.ll_a_a_p_select, true)
            holder.setGone(R.id.xll_a_a_p_e_score, false)


            val tempImg = holder.getView<ImageView>(R.id.iv_temp)
            // A score badge image exists only for full scores of 1, 1.5, 2 and 3. Other scores set
            // none here and skip the flying animation below.
            when (bean.score.checkNullOrEmptyReturn0().toDouble()) {
                1.0 -> {
                    tempImg.background = SkinManager.get().getDrawable(R.drawable.ic_score_1)
                }
                1.5 -> {
                    tempImg.background = SkinManager.get().getDrawable(R.drawable.ic_score_1_5)
                }
                2.0 -> {
                    tempImg.background = SkinManager.get().getDrawable(R.drawable.ic_score_2)
                }
                3.0 -> {
                    tempImg.background = SkinManager.get().getDrawable(R.drawable.ic_score_3)
                }
            }
            // Marks the question right and recolours the buttons at once. For the four badge
            // scores it animates the badge before notifying rightWrongLis, and for any other score
            // it notifies immediately.
            holder.getView<View>(R.id.xll_a_a_p_right).clickWithTrigger {
                bean.is_right_temp = "1"
                changeRightWrongBtn(holder, bean)
                when (bean.score.checkNullOrEmptyReturn0().toDouble()) {
                    1.0, 1.5, 2.0, 3.0 -> {
                        //显示飞出效果
                        val tempImg = holder.getView<ImageView>(R.id.iv_temp)
                        val targetView = holder.getView<View>(R.id.xll_a_a_p_right)
                        val vto = targetView.viewTreeObserver
                        if (vto.isAlive) {
                            // This is a one-shot layout listener that removes itself before
                            // positioning the badge over the "right" button, which needs measured
                            // sizes.
                            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    uiThread {
                                        // The badge is centred over the button and shifted 14 dp.
                                        // Example: left 100 px, button 200 px wide, badge 40 px
                                        // wide and 14 dp = 42 px gives x = 100 + 42 + 80 = 222.
                                        tempImg.x = (targetView.left + SizeUtils.dp2px(14f) + (targetView.measuredWidth - tempImg.measuredWidth) / 2).toFloat()
                                        // The badge bounces through 20, 0, 18, 10, 18 and 16 dp of
                                        // vertical offset over 500 ms and settles 16 dp down.
                                        ObjectAnimator.ofFloat(tempImg, "translationY", SizeUtils.dp2px(20f).toFloat(), SizeUtils.dp2px(0f).toFloat(), SizeUtils.dp2px(18f).toFloat(), SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(18f).toFloat(), SizeUtils.dp2px(16f).toFloat())
                                                .setDuration(500).start()
                                        // After 1000 ms on the main thread the badge is hidden,
                                        // and the row's position at that moment is reported.
                                        Observable.timer(1000, TimeUnit.MILLISECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(Consumer<Long> {
                                                    tempImg.gone()
                                                    rightWrongLis?.invoke(holder.layoutPosition)
                                                })
                                    }
                                }
                            })
                        } else {
                            // When the observer is no longer alive, the same positioning is posted
                            // to run after the current layout pass.
                            targetView.post {
                                uiThread {
                                    tempImg.x = (targetView.left + SizeUtils.dp2px(14f) + (targetView.measuredWidth - tempImg.measuredWidth) / 2).toFloat()
                                    ObjectAnimator.ofFloat(tempImg, "translationY", SizeUtils.dp2px(20f).toFloat(), SizeUtils.dp2px(0f).toFloat(), SizeUtils.dp2px(18f).toFloat(), SizeUtils.dp2px(10f).toFloat(), SizeUtils.dp2px(18f).toFloat(), SizeUtils.dp2px(16f).toFloat())
                                            .setDuration(500).start()
                                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(Consumer<Long> {
                                                tempImg.gone()
                                                rightWrongLis?.invoke(holder.layoutPosition)
                                            })
                                }
                            }
                        }

                        // The badge becomes visible immediately, and the callback above positions
                        // it.
                        tempImg.visible()
                    }
                    else -> {
                        rightWrongLis?.invoke(holder.layoutPosition)
                    }
                }
            }
            // Marking wrong has no animation and notifies rightWrongLis straight away.
            holder.getView<View>(R.id.xll_a_a_p_wrong).clickWithTrigger {
                bean.is_right_temp = "0"
                changeRightWrongBtn(holder, bean)
                rightWrongLis?.invoke(holder.layoutPosition)
            }
        }
        holder.getView<View>(R.id.xll_a_a_p_more).clickWithTrigger {
            bean.question_id?.run {
                guessRightLis?.invoke(this)
            }
        }
        // The watermark's height is set to the measured height of the top area, which is known
        // only after layout.
        val top = holder.getView<RelativeLayout>(R.id.rl_a_a_p_top)
        val vto = top.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    top.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        ivWatermark.layoutParams.height = top.measuredHeight
                        ivWatermark.visible()
                    }
                }
            })
        } else {
            top.post {
                uiThread {
                    ivWatermark.layoutParams.height = top.measuredHeight
                    ivWatermark.visible()
                }
            }
        }
    }
    /**
     * Binds one comment: avatar, name, a span holding the author label, location and time, then
     * content, image, like state and all the tap handlers.
     */
    private fun convertLeaveMessage(holder: BaseViewHolder, bean: CommentListItemBean){
        GlideApp.with(mContext)
                .load(bean.avatar)
                .apply(GlideHelp.userIconOptions())
                .into(holder.getView<ImageView>(R.id.adapter_user_icon)).apply {
                    holder.getView<View>(R.id.adapter_user_icon).applyNightMode()
                }
        holder.setText(R.id.tv_user_name,bean.nickname)
        val locationTimeSpan = SpanUtils()
        // Official authors get the accent colour and their official name. Those for whom
        // getIsOfficialLager is true also show the two badge icons and omit the location. Others
        // show the location if present.
        if(UserUtils.getIsOfficialByType(bean.is_official)){
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_user_name),R.color.color_ff7a57)
            locationTimeSpan.append(UserUtils.getOfficialName(bean.is_official)?:"").append(" ")
            if(UserUtils.getIsOfficialLager(bean.is_official)){
                holder.setGone(R.id.official_icon,true)
                holder.setGone(R.id.iv_user_name_official,true)
            }else{
                holder.setGone(R.id.official_icon,false)
                holder.setGone(R.id.iv_user_name_official,false)
                if(!bean.location.isNullOrEmpty()){
                    locationTimeSpan.append(bean.location ?: "").append(" ")
                }
            }
        }else{
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_user_name),R.color.color_2D549A)
            holder.setGone(R.id.official_icon,false)
            holder.setGone(R.id.iv_user_name_official,false)
            if(!bean.location.isNullOrEmpty()){
                locationTimeSpan.append(bean.location ?: "").append(" ")
            }else{
                // A non-official author with no location gets the fixed label "蓝基因考生" in place of
                // the location.
                locationTimeSpan.append("蓝基因考生").append(" ")
            }
        }
        // The time always comes last. Example for an official author: "<official name> <location>
        // <publish_time>".
        locationTimeSpan.append(bean.publish_time?:"")
        holder.setText(R.id.tv_location_time,locationTimeSpan.create())
        holder.setText(R.id.tv_error_content,bean.content)
        // Content text and image are each hidden when empty, so a comment may show only one of
        // them.
        holder.setGone(R.id.tv_error_content,!bean.content.isNullOrEmpty())
        holder.setGone(R.id.iv_error_img, !bean.img_url.isNullOrEmpty())
        if(bean.img_url.checkNotEmpty()){
            holder.getView<View>(R.id.iv_error_img).applyNightMode()
            GlideApp.with(mContext)
                    .load(bean.img_url?:"")
                    .apply(GlideHelp.defaultOptions())
                    .into(holder.getView<ImageView>(R.id.iv_error_img))
        }
        setDiggCount(holder,bean)
        setCommentContentStyle(holder,bean)
        // Flips is_digg between "1" and "0" and moves the count by one, never below 0. Example:
        // count "0" with an un-like stays "0". The label is redrawn before the host is told.
        holder.getView<View>(R.id.ll_a_p_c_digg).clickWithTrigger {
            bean.is_digg  = if("1"==bean.is_digg)"0" else "1"
            var digg_count = bean.digg_count.emptyWithDefault("0").toInt()
            if ("1"==bean.is_digg){
                // Liking bursts the count view through explosionField and then animates it back to
                // full scale and opacity.
                explosionField.explode(holder.getView(R.id.tv_adapter_digg_count))
                holder.getView<TextView>(R.id.tv_adapter_digg_count).animate()
                        .scaleX(1.0F)
                        .scaleY(1.0F)
                        .alpha(1.0f)
                        .start()
                digg_count++
            }else{
                if(digg_count>0){
                    digg_count--
                }
            }
            bean.digg_count = digg_count.toString()
            setDiggCount(holder,bean)
            diggLis?.invoke(bean.comment_id)
        }


        /**
         * 查看大图
         */
        holder.getView<View>(R.id.iv_error_img).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mContext,holder.getView(R.id.iv_error_img), bean.img_url?:"", true)
        }

        holder.getView<RelativeLayout>(R.id.title_layout).clickWithTrigger {
            toUserHomeLis?.invoke(bean)
        }
        // All nullable text fields of the comment are passed as "" to the menu data, while the
        // count and time fields are passed as they are.
        holder.getView<View>(R.id.tv_error_content).clickWithTrigger {
            val tempData = TempCommentData(
                    bean.question_id ?: "",
                    bean.comment_id ?: "",
                    bean.user_id ?: "",
                    bean.content ?: "",
                    bean.img_url ?: "",
                    null,
                    null,
                    null,
                    bean.user_id ?: "",
                    bean.nickname ?: "",
                    bean.sheet_id ?: "",
                    false,
                    bean.digg_count,
                    bean.coll_num,
                    bean.ctime
            )
            showMenuLis?.invoke(tempData,bean)
        }
        // A tap on the image area replays a tap on the content, so both open the same menu.
        holder.getView<View>(R.id.rl_comment_img).clickWithTrigger {
            holder.getView<View>(R.id.tv_error_content).performClick()
        }
        // The expanded flag lives on the bean, so it survives view recycling and rebinding.
        holder.getView<TextView>(R.id.tv_content_look_all).clickWithTrigger {
            bean.isShowAllCommentContent = !bean.isShowAllCommentContent
            setCommentContentStyle(holder,bean)
        }
    }
    /**
     * Before the text is laid out lineCount is 0, so the line count is estimated from the width of
     * one "测" glyph. Any exception is swallowed and leaves the toggle as it was.
     */
    private fun setCommentContentStyle(holder: BaseViewHolder, item: CommentListItemBean){
        try {
            val contentView = holder.getView<TextView>(R.id.tv_error_content)
            if(contentView.lineCount == 0){
                val textLength = contentView.paint.measureText("测")
                // Example: screen 1080 px minus 55.5 dp (167 px) = 913 px, with a glyph 42 px
                // wide, gives floor(21.7) = 21 characters per line.
                val totalLength = floor(((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(55.5f)) / textLength).toDouble())
                // Continuing the example: 110 characters / 21 gives ceil(5.2) = 6 lines, which is
                // more than 5, so the text is collapsible.
                val currentLineLength = ceil((item.content?.length?:0) / totalLength).toInt()
                changeContentCount(holder,contentView,item,currentLineLength)
            }else{
                val currentLineLength = contentView.lineCount
                changeContentCount(holder,contentView,item,currentLineLength)
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Text of more than 5 lines shows the toggle. Expanded, it reads "收起" with an up arrow and
     * shows every line. Collapsed, it reads "查看全部" with a down arrow and shows 5 lines. Text of 5
     * lines or fewer hides the toggle and shows every line.
     */
    private fun changeContentCount(holder: BaseViewHolder, contentView: TextView, item: CommentListItemBean, currentLineLength: Int){
        val looAllDown = mContext.getDrawable(R.drawable.gray_down_icon)
        val looAllUp = mContext.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws a drawable with its own bounds, so the bounds are set to the
        // intrinsic minimum size first.
        looAllDown?.setBounds(0, 0, looAllDown.minimumWidth, looAllDown.minimumHeight)
        looAllUp?.setBounds(0, 0, looAllUp.minimumWidth, looAllUp.minimumHeight)
        if (currentLineLength > 5) {
            if (item.isShowAllCommentContent) {
                holder.setText(R.id.tv_content_look_all, "收起")
                holder.getView<TextView>(R.id.tv_content_look_all).setCompoundDrawables(null, null, looAllUp, null)
                contentView.setMaxLines(Integer.MAX_VALUE)
                contentView.setEllipsize(null)
                holder.setGone(R.id.tv_content_look_all,true)
            } else {
                holder.setGone(R.id.tv_content_look_all,true)
                contentView.setMaxLines(5)
                holder.getView<TextView>(R.id.tv_content_look_all).setCompoundDrawables(null, null, looAllDown, null)
                holder.setText(R.id.tv_content_look_all, "查看全部")
            }
        }else{
            holder.setGone(R.id.tv_content_look_all,false)
            contentView.setMaxLines(Integer.MAX_VALUE)
            contentView.setEllipsize(null)
        }
    }
    /**
     * Has three states. With "1" the right button is green-filled with white content and wrong is
     * gray. With "0" the wrong button is red-filled and right is gray. Any other value leaves both
     * backgrounds light with green and red icons and text.
     */
    fun changeRightWrongBtn(holder: BaseViewHolder, bean: AssessPointsQuestionBean){
        val right = holder.getView<XUILinearLayout>(R.id.xll_a_a_p_right)
        val wrong = holder.getView<XUILinearLayout>(R.id.xll_a_a_p_wrong)
        val iv_right = holder.getView<ImageView>(R.id.iv_a_a_p_right)
        val iv_wrong = holder.getView<ImageView>(R.id.iv_a_a_p_wrong)
        val tv_right = holder.getView<TextView>(R.id.tv_a_a_p_right)
        val tv_wrong = holder.getView<TextView>(R.id.tv_a_a_p_wrong)
        if("1" == bean.is_right_temp){
            right.setBackgroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
            wrong.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))

            iv_right.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.white_ffffff))
            iv_wrong.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_999999))

            tv_right.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
            tv_wrong.setTextColor(SkinManager.get().getColor(R.color.color_999999))
        }else if("0" == bean.is_right_temp){
            right.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
            wrong.setBackgroundColor(SkinManager.get().getColor(R.color.color_e85f5a))

            iv_right.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_999999))
            iv_wrong.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.white_ffffff))

            tv_right.setTextColor(SkinManager.get().getColor(R.color.color_999999))
            tv_wrong.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        }else{
            right.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
            wrong.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))

            iv_right.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_53bc8c))
            iv_wrong.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_e85f5a))

            tv_right.setTextColor(SkinManager.get().getColor(R.color.color_53bc8c))
            tv_wrong.setTextColor(SkinManager.get().getColor(R.color.color_e85f5a))
        }

    }
    /**
     * Shows "已沾好运(n)" when liked and "沾好运(n)" otherwise, with n passed through
     * checkLessThan0Return0, and swaps the icon to match.
     */
    private fun setDiggCount(holder: BaseViewHolder, bean: CommentListItemBean){
        holder.setText(R.id.tv_adapter_digg_count, "${if("1"==bean.is_digg) "已沾好运(" else "沾好运("}${bean.digg_count.checkLessThan0Return0()})")
        val iv_digg = holder.getView<ImageView>(R.id.iv_adapter_digg)
        if("1" == bean.is_digg){
            iv_digg.setImageDrawable(SkinManager.get().getDrawable(R.drawable.default_dianzan_yes))
        }else{
            iv_digg.setImageDrawable(SkinManager.get().getDrawable(R.drawable.default_dianzan_no))
        }
    }

}
