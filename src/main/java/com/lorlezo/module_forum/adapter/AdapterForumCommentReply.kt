/*
 * Binds the reply rows shown under one forum comment: avatar, nickname, a label line with official
 * or school names, an optional "reply to" prefix, the text, an optional image, and the like count
 * and state. The host passes ids and listener lambdas through the setters, and user taps go back
 * out through those lambdas. Folding of long text runs from convert through setCommentContentStyle
 * to changeContentCount, which folds the text at 10 lines. A like tap changes the item in place,
 * calls the digg listener, and then rebinds every row.
 */
package com.lorlezo.module_forum.adapter

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

/**
 * explosionField is used only to play the burst animation on the like icon when a reply becomes
 * liked.
 */
class AdapterForumCommentReply(var explosionField: ExplosionField) : BaseQuickAdapter<ForumCommentBean, BaseViewHolder>(R.layout.adapter_forum_comment_reply) {

    private var diggClickLis: ((bean:ForumCommentBean) -> Unit)? = null
    private var orderClickLis: ((string: String) -> Unit)? = null
    private var showMenuClickLis: ((comment:ForumCommentBean,pos:Int) -> Unit)? = null
    private var toUserHomeLis: ((comment:ForumCommentBean) -> Unit)? = null
    private var toReplyClickLis: ((comment:ForumCommentBean) -> Unit)? = null
    fun setDiggCommentListener(lis: ((bean:ForumCommentBean) -> Unit)?) {
        this.diggClickLis = lis
    }
    fun setOrderListener(lis: ((string: String) -> Unit)?) {
        this.orderClickLis = lis
    }
    fun setShowMenuListener(lis: ((comment:ForumCommentBean,pos:Int) -> Unit)?) {
        this.showMenuClickLis = lis
    }
    fun setToUserHomeListener(lis: ((comment:ForumCommentBean) -> Unit)?) {
        this.toUserHomeLis = lis
    }
    fun setToReplyListener(lis: ((comment:ForumCommentBean) -> Unit)?) {
        this.toReplyClickLis = lis
    }
    /**
     * Caps how many replies are bound. It starts at 1, so only the first reply shows until the
     * host raises it.
     */
    private var showCount=1
    fun setShowCount(count:Int){
        showCount=count
    }
    /**
     * A reply whose big_user_id equals this id gets the "(楼主)" suffix on its name. While it is
     * empty, no reply with a non-empty id matches.
     */
    private var authorId=""
    fun setAuthorId(id:String){
        authorId=id
    }

    //被回复的评论的评论者的ID
    private var commentAuthorId=""
    fun setCommentAuthorId(id:String){
        commentAuthorId=id
    }
    /**
     * Replies whose parent_id differs from this id answered another reply rather than the top
     * comment, so they get a "回复 nickname：" prefix.
     */
    private var pCommentId=""
    fun setPCommentId(id:String){
        pCommentId=id
    }
    override fun getItemCount(): Int {
        // With 5 replies and showCount 1, one row is shown. With no data, none are shown, whatever
        // showCount is.
        return Math.min(showCount,data.size)
    }
    override  fun convert(holder: BaseViewHolder, item: ForumCommentBean) {
        GlideApp.with(mContext).load(item.avatar).apply(GlideHelp.userIconOptions()).into(holder.getView(R.id.civ_f_c_r_user_icon))
        holder.getView<View>(R.id.civ_f_c_r_user_icon).applyNightMode()
        if (authorId==item.big_user_id){
            holder.setText(R.id.tv_f_c_r_name, item.nickname.emptyWithDefault("示例考生")+"(楼主)")
        }else{
            holder.setText(R.id.tv_f_c_r_name, item.nickname.emptyWithDefault("示例考生"))
        }
        val span =  SpanUtils()
        // Official users get an orange name and their official title first. Others get a grey name
        // and their postgraduate name, or the placeholder when that is empty.
        if (UserUtils.getIsOfficialByType(item.is_official)){
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_f_c_r_name), R.color.color_ff7a57)
            span.append(UserUtils.getOfficialName(item.is_official)?:"")
                .append(" ")
            // The postgraduate name is added only for official types that getIsOfficialLager
            // rejects.
            if (!UserUtils.getIsOfficialLager(item.is_official) && !item.postgraduate_name.isNullOrEmpty()){
                span.append(item.postgraduate_name?:"")
                    .append(" ")
            }
        }else{
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_f_c_r_name), R.color.grey_AAAAAA)
            if (!item.postgraduate_name.isNullOrEmpty()){
                span.append(item.postgraduate_name?:"")
                    .append(" ")
            }else{
                span.append("示例考生")
                    .append(" ")
            }
        }
        // In this library's holder, setGone(id, true) makes the view visible and false sets it to
        // GONE. So both badges show only for the "lager" official types.
        if (UserUtils.getIsOfficialLager(item.is_official)){
            holder.setGone(R.id.iv_f_c_r_official,true)
            holder.setGone(R.id.iv_f_c_r_name_official,true)
        }else{
            holder.setGone(R.id.iv_f_c_r_official,false)
            holder.setGone(R.id.iv_f_c_r_name_official,false)
        }
        holder.setText(R.id.tv_f_c_r_location, span.create())
        val sp1 = SpanUtils()
        // Example: pCommentId "7" and parent_id "12" means this reply answers reply 12, so the
        // prefix is built. With a parent_id of "7", the text starts directly with the content.
        if (pCommentId!=item.parent_id){
            sp1.append("回复 ")
                    .append(item.to_nickname.emptyWithDefault(""))
                    .setClickSpan(object :ClickableSpan(){
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = SkinManager.get().getColor(R.color.gray_999999)
                            ds.isUnderlineText = false
                        }

                        // Builds a bean that holds only the target user's id and circle. The
                        // profile listener gets the replied-to user, not the author of this row.
                        override fun onClick(widget: View) {
                            val bean = ForumCommentBean()
                            bean.big_user_id=item.to_big_user_id
                            bean.circle_id=item.circle_id
                            toUserHomeLis?.invoke(bean)
                        }

                    })
                    .setForegroundColor(SkinManager.get().getColor(R.color.gray_999999))
                    .append("：")
        }
        // content.toString() turns a null content into the text "null". Such a row is hidden
        // anyway, because its content is empty.
        sp1.append(item.content.toString())
                .setClickSpan(object :ClickableSpan(){
                    // The empty override keeps the span from taking the default link color and
                    // underline, so the content looks like plain text while staying tappable.
                    override fun updateDrawState(ds: TextPaint) {
                    }

                    override fun onClick(widget: View) {
                        // layoutPosition is read at tap time, so the listener gets the row's
                        // current position rather than the one it had at bind time.
                        showMenuClickLis?.invoke(item,holder.layoutPosition)
                    }

                })
        holder.setText(R.id.tv_f_c_r_content, sp1.create())
        holder.setGone(R.id.tv_f_c_r_content,!item.content.isNullOrEmpty())
        (holder.getView<View>(R.id.tv_f_c_r_content) as TextView).movementMethod = LinkMovementMethod.getInstance()
        // A new row has no lines or width yet, so the style waits for layout.
        if (holder.getView<TextView>(R.id.tv_f_c_r_content).lineCount <= 0) {
            holder.getView<TextView>(R.id.tv_f_c_r_content).post { setCommentContentStyle(holder, item) }
        } else {
            setCommentContentStyle(holder, item)
        }

        // The image view shows only for a non-empty img_url. Its container rl_f_c_r_img follows
        // the same check, and so does the Glide load.
        holder.setGone(R.id.riv_f_c_r_img,!item.img_url.isNullOrEmpty())
        if (item.img_url.checkNotEmpty()){
            holder.getView<View>(R.id.riv_f_c_r_img).applyNightMode()
            GlideApp.with(mContext).load(item.img_url).apply(GlideHelp.defaultOptions()).into(holder.getView(R.id.riv_f_c_r_img))
            holder.setGone(R.id.rl_f_c_r_img,true)
        }else{
            holder.setGone(R.id.rl_f_c_r_img,false)
        }
        holder.setText(R.id.tv_f_c_r_time, item.publish_time)
        // A null or empty count is shown as "0".
        holder.setText(R.id.tv_f_c_r_digg_count, item.digg_count.checkNullOrEmptyReturn0())
        if ("1" == item.is_digg) {
            holder.getView<ImageView>(R.id.iv_f_c_r_digg_status).background = SkinManager.get().getDrawable(R.drawable.ic_dianzan_yes)
        } else {
            holder.getView<ImageView>(R.id.iv_f_c_r_digg_status).background = SkinManager.get().getDrawable(R.drawable.ic_dianzan_no)
        }
        // A count of 0 or below makes the number invisible but keeps its space, so the like icon
        // does not shift.
        if (item.digg_count.checkLessThan0Return0() == "0") {
            holder.getView<View>(R.id.tv_f_c_r_digg_count).inVisible()
        } else {
            holder.getView<View>(R.id.tv_f_c_r_digg_count).visible()
        }
        holder.getView<View>(R.id.tv_f_c_r_content_look).clickWithTrigger {
            // The flag lives on the item, so it survives when the row is rebound or recycled.
            item.isShowAllCommentContent=!item.isShowAllCommentContent
            setCommentContentStyle(holder, item)
        }

        holder.getView<View>(R.id.riv_f_c_r_img).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mContext,holder.getView(R.id.riv_f_c_r_img),item.img_url?:"",true)
        }

        holder.getView<View>(R.id.ll_f_c_r_user_layout).clickWithTrigger {
            toUserHomeLis?.invoke(item)
        }
        holder.getView<View>(R.id.tv_f_c_r_reply).clickWithTrigger {
            toReplyClickLis?.invoke(item)
        }
        holder.getView<View>(R.id.ll_f_c_r_digg).clickWithTrigger {
            // Example: is_digg "0" with count "3" becomes "1" with "4" and plays the burst.
            // Tapping again gives "0" with "3". The count never drops below 0.
            item.is_digg = if ("1" == item.is_digg) "0" else "1"
            var count = item.digg_count.checkNullOrEmptyReturn0().toInt()
            if ("1" == item.is_digg) {
                explosionField.explode(holder.getView(R.id.iv_f_c_r_digg_status))
                count++
            } else {
                if (count > 0) {
                    count--;
                }
            }
            item.digg_count=count.toString()
            holder.setText(R.id.tv_f_c_r_digg_count, item.digg_count)
            diggClickLis?.invoke(item)
            // Rebinds every row, which also resets the content folding and listeners on each one.
            notifyDataSetChanged()
        }
        holder.getView<View>(R.id.rl_f_c_r_img).clickWithTrigger {
            showMenuClickLis?.invoke(item,holder.layoutPosition)
        }
    }


    /**
     * 设置评论内容的样式
     */
    private fun setCommentContentStyle(holder: BaseViewHolder, item: ForumCommentBean?) {
        // Any exception while measuring or styling is caught and ignored, so the row keeps
        // whatever lines and toggle it had before.
        try {
            val tv = holder.getView<TextView>(R.id.tv_f_c_r_content)
            //还没有行数时按字数估算
            if (tv.lineCount == 0) {
                //获取单个字的宽度
                val measureText = tv.paint.measureText("测")
                //计算要占的可容纳的字数
                val width = Math.floor((tv.measuredWidth / measureText).toDouble())
                val height = Math.ceil((item?.content?.length
                        ?: 0) / width).toInt()
                // With an unmeasured width of 0, the division would give infinity or NaN, so the
                // estimate is forced to 0 lines and no folding happens.
                changeContentCount(holder,tv, item, if (width == 0.0) 0 else height)
            } else {
                changeContentCount(holder,tv, item, tv.lineCount)
            }
        }catch (e:Exception){

        }
    }
    /**
     * Only counts above 10 show the toggle. Expanded text shows "收起" with an up arrow and
     * unlimited lines. Collapsed text is clamped to 10 lines and shows "查看全部" with a down arrow.
     * At 10 lines or fewer, the toggle is hidden and all lines show.
     */
    private fun changeContentCount(holder: BaseViewHolder,textView:TextView,item: ForumCommentBean?, lineCount: Int) {
        val drawableDown = mContext.getDrawable(R.drawable.gray_down_icon)
        val drawableUp = mContext.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws only drawables that have bounds, so both icons are sized to
        // their intrinsic minimum first.
        drawableDown?.setBounds(0, 0, drawableDown.minimumWidth, drawableDown.minimumHeight)
        drawableUp?.setBounds(0, 0, drawableUp.minimumWidth, drawableUp.minimumHeight)
        textView.apply {
            if (10 < lineCount) {
                if (item != null &&item.isShowAllCommentContent) {
                    //如果是展开了就显示收起
                    holder.setText(R.id.tv_f_c_r_content_look,"收起")
                    holder.getView<TextView>(R.id.tv_f_c_r_content_look).setCompoundDrawables(null, null, drawableUp, null)
                    //原始状态下文本的最大显示行数
                    maxLines = Int.MAX_VALUE
                    //文本超出的限制（收起、展开）
                    ellipsize = null
                    holder.setGone(R.id.tv_f_c_r_content_look,true)
                } else {
                    // The collapsed branch sets maxLines but leaves ellipsize as the TextView
                    // already has it.
                    holder.setGone(R.id.tv_f_c_r_content_look,true)
                    maxLines = 10
                    holder.getView<TextView>(R.id.tv_f_c_r_content_look).setCompoundDrawables(null, null, drawableDown, null)
                    holder.setText(R.id.tv_f_c_r_content_look,"查看全部")
                }
            } else {
                holder.setGone(R.id.tv_f_c_r_content_look,false)
                maxLines = Int.MAX_VALUE
                ellipsize = null
            }
        }
    }
}
