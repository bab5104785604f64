/*
 * Binds a flat list of video screenshot items. Each row loads its image into a rounded view, shows
 * the item's video time and wires three tap targets. The delete and time-area taps forward the
 * bound item to callbacks set through the two setters. Tapping the image opens a preview of every
 * image URL in the current data, starting at the tapped row. removeItem drops a bean only when the
 * list holds it.
 */
package com.lorlezo.module_course.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 说明　:视频截屏列表
 */
class VideoChildPhotosAdapter : BaseQuickAdapter<ItemVideoBean, BaseViewHolder>(R.layout.item_vod_photo) {


    /**
     * Null until its setter is called, so taps before then do nothing because of the safe-call
     * invoke.
     */
    private var deleteClickListener: ((ItemVideoBean) -> Unit)? = null
    private var toPlayListener: ((ItemVideoBean) -> Unit)? = null


    fun setOnDeleteClickLis(mListener: (ItemVideoBean) -> Unit){
        deleteClickListener = mListener
    }

    fun setOnToPlayLis(mListener: (ItemVideoBean) -> Unit){
        toPlayListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: ItemVideoBean) {
        var imageView = holder.getView<RoundedImageView>(R.id.riv_v_p_photo)
        GlideApp.with(context)
                .load(item.img_url)
                .apply(GlideHelp.fitXYOptions())
                .into(imageView)
        imageView.applyNightMode()
        // vod_time goes through checkNullOrEmptyReturn0 and toInt before TimeUtil.secToTime
        // formats it for the row.
        holder.setText(R.id.tv_v_p_time, TimeUtil
                .secToTime(item.vod_time.checkNullOrEmptyReturn0().toInt()))
        holder.getView<TextView>(R.id.tv_v_p_delete).clickWithTrigger {
            deleteClickListener?.invoke(item)
        }
        holder.getView<LinearLayout>(R.id.xll_v_p_time).clickWithTrigger {
            toPlayListener?.invoke(item)
        }
        imageView.clickWithTrigger {
            // The URL list is rebuilt from the whole data list on each tap, so preview order
            // matches the adapter order at that moment.
            val imgs = ArrayList<String>()
            data.mapTo(imgs){
                it.img_url
            }
            // Subtracting headerLayoutCount maps the layout position to an index in imgs; for
            // example, with one header, layout position 3 opens imgs[2].
            ImageShowUtils.showPreviewImg(
                    context,
                    it,
                    imgs,
                    holder.layoutPosition - headerLayoutCount,
                    false)
        }
    }

    /**
     * The membership check means remove runs only for a bean that is currently in data.
     */
    fun removeItem(bean: ItemVideoBean){
        if(data.contains(bean)){
            this.remove(bean)
        }
    }

}
