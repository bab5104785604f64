/*
 * Builds each cheat-sheet question row: a sized title, a content text assembled from the title
 * template with answer values styled in, an optional note icon, a highlight for the playing row,
 * an underline for scribed items, and an optional image. convert calls getSpanB, which splits on
 * %B and hands each piece down through getSpanC1, getSpanC2 and getSpanCZ, all appending to one
 * SpanUtils. The C1, C2 and Z counters are fields shared across that descent and reset per item.
 * Listener setters must run before taps, and setPlayIndex needs a separate refresh.
 */
package com.lorlezo.module_tiku_online.adapter.cheat_sheet

import android.text.Spanned
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TextViewSpanClickableMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class CheatSheetQuestionAdapter : BaseQuickAdapter<CSQuestionBean, BaseViewHolder>(R.layout.item_cheat_sheet_question) {

    private var realClickLis: ((String, String) -> Unit)? = null
    private var contentLongClickLis: ((CSQuestionBean, Int) -> Unit)? = null
    private var ideasClickLis: ((CSQuestionBean, Int) -> Unit)? = null
    /**
     * Scale factor applied to the base sizes, e.g. 1.2 gives a 22.8sp title (19 × 1.2) and 19.2sp
     * content.
     */
    private var fontSize = 1f
    private var fontSpacing = 1f
    /**
     * Compared with data positions, which start at 0, so -1 highlights no row.
     */
    private var playIndex = -1
    /**
     * Running indexes into the Z, C1 and C2 answer lists, advanced across the whole title so the
     * n-th marker of a kind takes the n-th answer.
     */
    private var zIndex = 0
    private var c1Index = 0
    private var c2Index = 0

    init {
        fontSize = TiKuOnLineHelper.getRealFontSize()
        fontSpacing = TiKuOnLineHelper.getFontSpacing()
    }

    override fun convert(holder: BaseViewHolder, item: CSQuestionBean) {
        holder.getView<TextView>(R.id.tv_i_c_s_q_title).textSize = 19f * fontSize
        holder.getView<TextView>(R.id.tv_i_c_s_q_content).textSize = 16f * fontSize
        holder.getView<TextView>(R.id.tv_i_c_s_q_content).setLineSpacing(0f, fontSpacing)

        // An empty or null exam_title hides the title view instead of leaving a blank line.
        holder.setGone(R.id.tv_i_c_s_q_title, item.exam_title.isNullOrEmpty())
        holder.setText(R.id.tv_i_c_s_q_title, item.exam_title)

        val contentView = holder.getView<TextView>(R.id.tv_i_c_s_q_content)

        // create() gives a mutable builder, so the icon, highlight and underline spans below can
        // be added to it.
        val builder = getSpanB(item).create()
        // Two spaces are appended: the first is a gap and the last carries both the icon and a
        // clickable span, so tapping the icon reports the item to ideasClickLis.
        if (item.is_note == "1") {
            val drawable = SkinManagerUtils.getDrawable(contentView.context, R.drawable.ic_tag_3)!!
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imgSpan = CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
            builder.append("  ")
            builder.setSpan(imgSpan, builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ideasClickLis?.invoke(item, holder.layoutPosition - headerLayoutCount)
                }
            },builder.length -1,builder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // This trailing space is left out of the highlight and underline ranges below, e.g. "abc"
        // plus " " has length 4, so the spans cover 0..3.
        builder.append(" ")
        // Positions subtract headerLayoutCount so they match indexes in the data list, which is
        // also what the listeners receive.
        if (playIndex == holder.layoutPosition-headerLayoutCount){
            builder.setSpan(BackgroundColorSpan(SkinManager.get().getColor(R.color.color_3373A9FF)),0,builder.length-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        if (item.is_my_scribe == "1"){
            builder.setSpan(UnderlineSpan(),0,builder.length-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        contentView.setText(builder)
        // Without this movement method the ClickableSpans on the note icon and Z answers would not
        // receive taps.
        contentView.movementMethod = TextViewSpanClickableMovementMethod.getInstance()
        contentView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                contentLongClickLis?.invoke(item,holder.layoutPosition-headerLayoutCount)
                // Returning true consumes the long press so no other long-press handling runs.
                return true
            }
        })

        val imageView = holder.getView<ImageView>(R.id.tv_i_c_s_q_img)
        val title_img = item.title_img
        if (!title_img.isNullOrEmpty()) {
            // When a title is present the image is capped at screen width minus 40dp by 100dp;
            // otherwise the load extension is used.
            if (!item.title.isNullOrEmpty()){
                GlideApp.with(imageView.context)
                    .load(title_img)
                    .apply(RequestOptions().placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image)
                        .override(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f), SizeUtils.dp2px(100f))
                    ).into(imageView)
            }else{
                imageView.load(title_img)
            }

            imageView.visible()
            imageView.applyNightMode()
            imageView.clickWithTrigger {
                ConvertImgUtils.showPreviewImg(imageView.context, it, title_img)
            }
        } else {
            // Recycled rows must hide the image when this item has none.
            imageView.gone()
        }
    }

    fun setRealClick(listener: (String, String) -> Unit) {
        this.realClickLis = listener
    }

    fun setLongClickListener(lis: (CSQuestionBean,Int) -> Unit) {
        contentLongClickLis = lis
    }

    fun setIdeasClickListener(lis: (CSQuestionBean,Int) -> Unit) {
        this.ideasClickLis = lis
    }

    fun changeFontSize() {
        this.fontSize = TiKuOnLineHelper.getRealFontSize()
        this.notifyDataSetChanged()
    }

    /**
     * Does not rebind rows, so the caller has to refresh the list for the highlight to move.
     */
    fun setPlayIndex(index: Int){
        playIndex = index
    }

    fun changeFontSpacing() {
        this.fontSpacing = TiKuOnLineHelper.getFontSpacing()
        this.notifyDataSetChanged()
    }

    // The title holds placeholders (%B, %C1, %C2, %Z) that are filled from blanks_answer in order.
    private fun getSpanB(bean: CSQuestionBean): SpanUtils {
        val span = SpanUtils()
        zIndex = 0
        c1Index = 0
        c2Index = 0
        // Example: "A%BB%BC" with B answers ["x","y"] appends A, bold x, B, bold y, C; B uses the
        // split index directly because %B is the outermost marker.
        bean.title?.split("%B")?.let { list ->
            list.forEachIndexed { index, str ->
                getSpanC1(str, bean, span)
                // No answer follows the last piece, because only the gaps between pieces held a
                // marker.
                if (index != list.lastIndex) {
                    val b = bean.blanks_answer?.get("B")
                    if (b != null && b.size > index) {
                        span.append(b[index] ?: "").setBold()
                    }
                }
            }
        }
        return span
    }

    private fun getSpanC1(str: String, bean: CSQuestionBean, span2: SpanUtils) {
        val list = str.split("%C1")
        list.forEachIndexed { index, str ->
            getSpanC2(str, bean, span2)
            if (index != list.lastIndex) {
                val c1 = bean.blanks_answer?.get("C1")
                // The counter advances even when no answer exists, so later C1 markers stay
                // aligned with their answers.
                val ci = c1Index++
                if (c1 != null && c1.size > ci) {
                    span2.append(c1[ci] ?: "").setForegroundColor(SkinManager.get().getColor(R.color.color_83B44F))
                }
            }
        }
    }

    private fun getSpanC2(str: String, bean: CSQuestionBean, span2: SpanUtils) {
        val list = str.split("%C2")
        list.forEachIndexed { index, str ->
            getSpanCZ(str, bean, span2)
            if (index != list.lastIndex) {
                val c2 = bean.blanks_answer?.get("C2")
                val ci = c2Index++
                if (c2 != null && c2.size > ci) {
                    span2.append(c2[ci] ?: "").setForegroundColor(SkinManager.get().getColor(R.color.color_A75620))
                }
            }
        }
    }

    private fun getSpanCZ(str: String, bean: CSQuestionBean, span2: SpanUtils) {
        // Innermost level: literal text is appended here, and each %Z gap becomes a clickable
        // answer.
        str.split("%Z").forEachIndexed { index, str2 ->
            span2.append(str2)
            if (index != str.split("%Z").size - 1) {
                val z = bean.blanks_answer?.get("Z")
                val zi = zIndex++
                if (z != null && z.size > zi) {
                    val z_value = z[zi] ?: ""
                    span2.append(z_value)
                        .setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // Passes the tapped answer text and the item's tab_key, with
                                // "chapter" given to emptyWithDefault as the fallback.
                                realClickLis?.invoke(z_value, bean.tab_key.emptyWithDefault("chapter"))
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // Not calling super keeps ClickableSpan's default link color and
                                // underline off; only the skin color is applied.
                                ds.color = SkinManager.get().getColor(R.color.blue_3982f7)
                            }
                        })
                }
            }
        }
    }
}
