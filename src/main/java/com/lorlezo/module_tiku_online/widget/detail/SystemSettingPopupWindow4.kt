/*
 * Builds a reading-settings popup that slides up from the bottom, with two single-choice tag rows
 * and two font-size buttons. The spacing row writes the chosen type to
 * TiKuOnLineHelper.fontSpacing. The background row either writes TiKuOnLineHelper.sCQBgType or
 * switches night mode through NightModeUtil and an EventBus "night_mode_change" post. The buttons
 * step the "fontSize" value in SharedPreferencesUtil, and changes are reported through the
 * optional SystemSettingCallback4. onCreateContentView builds the rows once, and showPopupWindow
 * reselects them from stored state before each show, so list order and index mapping must stay in
 * step.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.FlowTag
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * context is kept as a nullable property whose JVM getter is renamed so it does not collide with a
 * getContext inherited from the base class. resize reads it and leaves the width alone when it is
 * null.
 */
class SystemSettingPopupWindow4(@get:JvmName("getContext_2") var context: Context?) : BasePopupWindow(context) {

    /**
     * Every use goes through ?., so with no callback set the settings are still stored but nobody
     * is notified.
     */
    var callback: SystemSettingCallback4? = null

    override fun onCreateContentView(): View {
        val contentView = createPopupById(
                R.layout.pop_system_setting_4)




        // 间距
        val spacingTagsList = ArrayList<FlowTag>()
        // The order added here fixes tag positions 0..3. Both the listener's
        // spacingTagsList[position] lookup and the index mapping in showPopupWindow depend on it.
        spacingTagsList.add(FlowTag(ArouterParams.smallCopySpacing.type1))
        spacingTagsList.add(FlowTag(ArouterParams.smallCopySpacing.type2))
        spacingTagsList.add(FlowTag(ArouterParams.smallCopySpacing.type3))
        spacingTagsList.add(FlowTag(ArouterParams.smallCopySpacing.type4))

        // Each tag gets its icon from its type, with drawables fetched through SkinManager so they
        // follow the current skin. A null or unrecognised type falls back to ic_spacing_1.
        val adapter: TagAdapter<FlowTag> = object : TagAdapter<FlowTag>(spacingTagsList) {
            override fun getView(parent: FlowLayout?, position: Int, t: FlowTag?): View {
                val view: View = LayoutInflater.from(contentView.context)
                        .inflate(
                                R.layout.item_setting_spacing_tag,
                                parent,
                                false
                        )
                val iv_tag = view.findViewById<ImageView>(R.id.iv_tag)
                when(t?.type){
                    ArouterParams.smallCopySpacing.type2->{
                        iv_tag.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_spacing_2))
                    }
                    ArouterParams.smallCopySpacing.type3->{
                        iv_tag.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_spacing_3))
                    }
                    ArouterParams.smallCopySpacing.type4->{
                        iv_tag.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_spacing_4))
                    }
                    else ->{
                        iv_tag.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_spacing_1))
                    }
                }
                return view
            }
        }
        val tfl_spacing = contentView.findViewById<TagFlowLayout>(R.id.tfl_spacing)
        // A minimum of one with a maximum of one makes the row single-choice: tapping the selected
        // tag cannot clear it, so a spacing is always chosen.
        tfl_spacing.setMinSelectOne(true)
        tfl_spacing.setMaxSelectCount(1)
        tfl_spacing.adapter = adapter
        // The listener is attached to the adapter itself after it has been set on the layout, so
        // tfl_spacing.adapter here is the adapter built above.
        tfl_spacing.adapter.setOnCheckedChangeListener(object : TagAdapter.OnCheckedChangeListener {
            override fun onSelected(position: Int, view: View?) {
                val xrl_tag = view?.findViewById<XUIRelativeLayout>(R.id.xrl_tag)
                xrl_tag?.let {
                    // The type is stored before the callback fires, so onSpacingChanged can read
                    // the new TiKuOnLineHelper.fontSpacing. If the tag view has no xrl_tag, the
                    // choice is neither stored nor reported.
                    TiKuOnLineHelper.fontSpacing = spacingTagsList[position].type
                    it.borderWidth = SizeUtils.dp2px(1f)
                    it.borderColor = SkinManager.get().getColor(R.color.color_2C3031)
                    callback?.onSpacingChanged()
                }
            }

            override fun unSelected(position: Int, view: View?) {
                val xrl_tag = view?.findViewById<XUIRelativeLayout>(R.id.xrl_tag)
                xrl_tag?.let {
                    // Selected and unselected tags keep the same 1dp border width, so only the
                    // border colour marks the selection and the tag size does not change.
                    it.borderWidth = SizeUtils.dp2px(1f)
                    it.borderColor = SkinManager.get().getColor(R.color.EAEAEA_2C2C2C)
                }
            }

        })



        // 切换背景
        val tfl_bg = contentView.findViewById<TagFlowLayout>(R.id.tfl_bg)
        // The same single-choice rule applies here: exactly one background swatch stays selected.
        tfl_bg.setMaxSelectCount(1)
        tfl_bg.setMinSelectOne(true)
        val bgList = ArrayList<FlowTag>()
        bgList.add(FlowTag(ArouterParams.smallCopyBg.bgType1))
        bgList.add(FlowTag(ArouterParams.smallCopyBg.bgType2))
        bgList.add(FlowTag(ArouterParams.smallCopyBg.bgType3))
        bgList.add(FlowTag(ArouterParams.smallCopyBg.bgType4))
        // Each swatch is a filled circle whose border matches its fill, except white, which gets
        // an EFEFEF border. Every swatch but bgType4 gets a 50dp right margin, so the last one
        // ends the row with no gap. The iv_tag icon shows only on the bgType4 swatch.
        val adapter2: TagAdapter<FlowTag> = object : TagAdapter<FlowTag>(bgList) {
            override fun getView(parent: FlowLayout?, position: Int, t: FlowTag?): View {
                val view: View = LayoutInflater.from(contentView.context)
                        .inflate(
                                R.layout.item_setting_color_tag,
                                parent,
                                false
                        )
                val iv_tag = view.findViewById<ImageView>(R.id.iv_tag)
                val civ_bg = view.findViewById<CircleImageView>(R.id.civ_bg)
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                when (t?.type) {
                    ArouterParams.smallCopyBg.bgType2 -> {
                        civ_bg.setImageResource(R.color.color_EFE4CF)
                        civ_bg.borderColor = contentView.resources.getColor(R.color.color_EFE4CF)
                        layoutParams.setMargins(0, 0, SizeUtils.dp2px(50f), 0)
                        iv_tag.gone()
                    }
                    ArouterParams.smallCopyBg.bgType3 -> {
                        civ_bg.setImageResource(R.color.color_D7E3CB)
                        civ_bg.borderColor = contentView.resources.getColor(R.color.color_D7E3CB)
                        layoutParams.setMargins(0, 0, SizeUtils.dp2px(50f), 0)
                        iv_tag.gone()
                    }
                    ArouterParams.smallCopyBg.bgType4 -> {
                        civ_bg.setImageResource(R.color.black_000000)
                        civ_bg.borderColor = contentView.resources.getColor(R.color.black_000000)
                        layoutParams.setMargins(0, 0, 0, 0)
                        iv_tag.visible()
                    }
                    else -> {
                        civ_bg.setImageResource(R.color.white_ffffff)
                        civ_bg.borderColor = contentView.resources.getColor(R.color.color_EFEFEF)
                        layoutParams.setMargins(0, 0, SizeUtils.dp2px(50f), 0)
                        iv_tag.gone()
                    }
                }
                // The edited margin params are set back on the view so the per-type margins apply
                // when the layout measures it.
                view.setLayoutParams(layoutParams)
                return view
            }
        }
        tfl_bg.adapter = adapter2
        tfl_bg.adapter.setOnCheckedChangeListener(object : TagAdapter.OnCheckedChangeListener {
            override fun onSelected(position: Int, view: View?) {
                view?.findViewById<CircleImageView>(R.id.civ_bg)?.let {
                    // Selection is shown by a 333333 border, and unSelected restores each swatch's
                    // own colour. Those restore colours must mirror the ones set in getView.
                    it.borderColor = contentView.resources.getColor(R.color.color_333333)
                }
                // bgType4 means night mode. Its type is never written to sCQBgType, so the last
                // day background is kept for when day mode returns. Showing the popup in night mode
                // preselects this tag, which must change nothing, so only a real flip acts.
                if (bgList[position].type==ArouterParams.smallCopyBg.bgType4){
                    // Both directions follow the same three steps: set the mode, call
                    // setSystemModel(false), then post the "night_mode_change" string to EventBus
                    // subscribers.
                    if (!NightModeUtil.isNightMode()) {
                        NightModeUtil.setNightMode()
                        NightModeUtil.setSystemModel(false)
                        EventBus.getDefault().post("night_mode_change")
                    }
                }else{
                    TiKuOnLineHelper.sCQBgType = bgList[position].type
                    if (NightModeUtil.isNightMode()) {
                        NightModeUtil.setDayMode()
                        NightModeUtil.setSystemModel(false)
                        EventBus.getDefault().post("night_mode_change")
                    } else {
                        // When day mode stays on, only the background changed, so the callback is
                        // told directly instead of posting to the bus. Leaving night mode posts
                        // the event and does not call the callback.
                        callback?.onDayNightChanged()
                    }
                }

            }

            override fun unSelected(position: Int, view: View?) {
                view?.findViewById<CircleImageView>(R.id.civ_bg)?.let {
                    when (bgList[position].type) {
                        ArouterParams.smallCopyBg.bgType2 -> {
                            it.borderColor = it.resources.getColor(R.color.color_EFE4CF)
                        }
                        ArouterParams.smallCopyBg.bgType3 -> {
                            it.borderColor = it.resources.getColor(R.color.color_D7E3CB)
                        }
                        ArouterParams.smallCopyBg.bgType4 -> {
                            it.borderColor = it.resources.getColor(R.color.black_000000)
                        }
                        else -> {
                            it.borderColor = it.resources.getColor(R.color.color_EFEFEF)
                        }
                    }
                }
            }

        })


        // Steps the stored scale up by 0.1 between 1.0 and 1.4, with 1f used when nothing is
        // stored. For example, a stored 1.2f saves 1.3f and passes 1.3f to onGlobalFontChanged. At
        // 1.4f, or any unlisted value, a short toast is shown and nothing is saved. Exact float
        // matching finds the stored values because these handlers only ever write the same
        // literals.
        contentView.findViewById<View>(R.id.lt_size_big).setOnClickListener {
            val pair = SharedPreferencesUtil.getInstance().getValue("fontSize", 1f)
            val sizeType = when (pair) {
                1f -> 1.1f
                1.1f -> 1.2f
                1.2f -> 1.3f
                1.3f -> 1.4f
                else -> {
                    ToastUtils.showShort("已经最大了~")
                    return@setOnClickListener
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", sizeType)
            callback?.onGlobalFontChanged(sizeType)
        }
        // This is the mirror of the enlarge button. For example, 1.1f becomes 1f, and at 1f the
        // toast shows and the handler returns without saving or calling back.
        contentView.findViewById<View>(R.id.lt_size_small).setOnClickListener {
            val pair = SharedPreferencesUtil.getInstance().getValue("fontSize", 1f)
            val sizeType = when (pair) {
                1.4f -> 1.3f
                1.3f -> 1.2f
                1.2f -> 1.1f
                1.1f -> 1f
                else -> {
                    ToastUtils.showShort("已经最小了~")
                    return@setOnClickListener
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", sizeType)
            callback?.onGlobalFontChanged(sizeType)
        }
        return contentView
    }

    /**
     * The popup slides in from the bottom edge, and the dismiss animation reverses it toward the
     * bottom.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(
                        TranslationConfig()
                                .from(Direction.BOTTOM)
                ).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(
                        TranslationConfig()
                                .to(Direction.BOTTOM)
                ).toDismiss()
    }

    /**
     * Sizing and reselection run before super.showPopupWindow, so the popup appears at full width
     * with tags that match the current stored settings, including changes made elsewhere since the
     * last show.
     */
    override fun showPopupWindow(anchorView: View?) {
        resize()
        // These indexes must follow the order of spacingTagsList and bgList (type1..type4 at
        // 0..3). An unknown stored type selects index 0, which matches the else branches in
        // getView. In night mode the night tag (3) is selected, whatever day background is stored.
        val s = when (TiKuOnLineHelper.fontSpacing) {
            ArouterParams.smallCopySpacing.type2 -> {
                1
            }
            ArouterParams.smallCopySpacing.type3 -> {
                2
            }
            ArouterParams.smallCopySpacing.type4 -> {
                3
            }
            else -> {
                0
            }
        }
        // For example, in day mode with sCQBgType equal to bgType3 this yields 2, the third
        // swatch. In night mode it yields 3 without reading sCQBgType.
        val b = if (NightModeUtil.isNightMode()) 3 else when (TiKuOnLineHelper.sCQBgType) {
            ArouterParams.smallCopyBg.bgType2 -> {
                1
            }
            ArouterParams.smallCopyBg.bgType3 -> {
                2
            }
            ArouterParams.smallCopyBg.bgType4 -> {
                3
            }
            else -> {
                0
            }
        }

        // adapter?. skips reselection if no adapter is attached to the layout.
        contentView.findViewById<TagFlowLayout>(R.id.tfl_spacing).adapter?.setSelectedList(s)
        contentView.findViewById<TagFlowLayout>(R.id.tfl_bg).adapter?.setSelectedList(b)
        super.showPopupWindow(anchorView)
    }


    /**
     * Sets the popup width to the full screen width, taking screenWidthDp from the current
     * configuration and converting it to pixels with the dp2px extension.
     */
    private fun resize() {
        context?.let {
            val resources = it.resources
            val maxSizeDP = resources.configuration.screenWidthDp
            val maxSizePX = maxSizeDP.dp2px(it)
            width = maxSizePX
        }
    }


    /**
     * This interface receives three notifications: a new font scale from 1.0 to 1.4, a background
     * change within day mode, and a new spacing type.
     */
    interface SystemSettingCallback4 {
        fun onGlobalFontChanged(rate: Float)
        fun onDayNightChanged()
        fun onSpacingChanged()
    }
}
