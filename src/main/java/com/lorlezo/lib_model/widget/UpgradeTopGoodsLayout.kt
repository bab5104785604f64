/*
 * Builds a horizontal strip of goods cards in which one card is drawn larger, bordered and with
 * its deductible price shown, while an arrow image slides under it. setData inflates one card per
 * bean, sizes the picked card and the rest from baseWidth, and then places the arrow. A click on a
 * card calls changeItemLayoutSize, which animates the old card down and the new one up, moves the
 * arrow, and then reports the bean at currentIndex. currentIndex, list and llContent are shared by
 * all of these steps, so setData must run before any card can be clicked.
 */
package com.lorlezo.lib_model.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.loadGifOrOther
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.wind.me.xskinloader.SkinManager

class UpgradeTopGoodsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Position in list and in llContent's children of the card drawn large; both indexes must
     * match for the resize animation to find the right views.
     */
    private var currentIndex = 0
    private var llContent: LinearLayout? = null
    private var ivUp: ImageView? = null
    private var onSelectListener: ((GoodsLevelListBean) -> Unit)? = null
    private var list: List<GoodsLevelListBean> = mutableListOf()
    /**
     * Shorter side of the app screen; every card size, margin and arrow offset is a fraction of
     * it, so they stay the same in portrait and landscape.
     */
    internal var baseWidth = 0
    private lateinit var mContext: Context

    init {
        mContext = context
        initView()
    }

    private fun initView() {
        View.inflate(mContext, R.layout.layout_upgrade_top_goods, this)
        llContent = findViewById<LinearLayout>(R.id.ll_upgrade_content)
        ivUp = findViewById<ImageView>(R.id.iv_upgrade_up)
        baseWidth = Math.min(ScreenUtils.getAppScreenHeight(), ScreenUtils.getAppScreenWidth())
        llContent?.let {
            it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply {
                // The row is as tall as a selected card (baseWidth / 3), the tallest card the
                // strip shows.
                this.height = baseWidth / 3
            }
        }
    }

    fun setData(
        l: List<GoodsLevelListBean>,
        lis: ((GoodsLevelListBean) -> Unit)?
    ) {
        list = l
        onSelectListener = lis
        // With one or two items the first is picked; with three or more the second is, so a
        // neighbour shows on each side. An empty list gives 1, which getOrNull later turns into no
        // callback.
        currentIndex = if (l.size == 1 || list.size == 2) 0 else 1
        list.forEachIndexed { i, bean ->
            val layout = LayoutInflater.from(mContext)
                .inflate(R.layout.item_upgrade_top_goods, null) as XUIRelativeLayout
            val span = SpanUtils()
            // setFontProportion applies to the span just appended, so only the label and the
            // trailing unit are drawn at 70% size, and the price stays full size.
            span.append("可抵扣").setFontProportion(0.7f)
            span.append(bean.summary_price).append("元").setFontProportion(0.7f)
            layout.findViewById<TextView>(R.id.tv_bottom_deductible_price).text = span.create()
            val params: LinearLayout.LayoutParams
            if (currentIndex == i) {
                layout.findViewById<TextView>(R.id.tv_bottom_deductible_price).apply {
                    textSize = 21f
                    layoutParams = (this.layoutParams as RelativeLayout.LayoutParams).apply {
                        topMargin = baseWidth / 15
                        bottomMargin = baseWidth / 40
                    }
                }
                layout.setBorderWidth(SizeUtils.dp2px(3f))
                layout.setBorderColor(SkinManager.get().getColor(R.color.color_e85b46))
                layout.findViewById<View>(R.id.xrl_bottom_money).visible()
                // For baseWidth 1080 the selected card is 270 wide and 360 tall, and the others
                // are 216 square; changeItemLayoutSize animates between exactly these sizes.
                params = LinearLayout.LayoutParams(baseWidth / 4, baseWidth / 3)
            } else {
                layout.findViewById<View>(R.id.xrl_bottom_money).gone()
                params = LinearLayout.LayoutParams(baseWidth / 5, baseWidth / 5)
            }
            params.setMargins(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0)
            layout.layoutParams = params
            val imageView = layout.findViewById<ImageView>(R.id.riv_goods)
            // The picture is kept square at the card's width, so its height never depends on the
            // card height.
            imageView.layoutParams = imageView.layoutParams.apply {
                width = params.width
                height = params.width
            }
            imageView.loadGifOrOther(bean.thumb_url)
            layout.clickWithTrigger {
                changeItemLayoutSize(i)
            }
            llContent?.addView(layout)
        }
        // The cards are not measured yet, so the arrow is placed without animation after layout.
        moveUpView(currentIndex, false)
        list.getOrNull(currentIndex)?.let { onSelectListener?.invoke(it) }
    }

    internal fun changeItemLayoutSize(index: Int) {
        // A click on the card that is already selected does nothing, so the listener does not fire
        // again.
        if (currentIndex != index) {
            if (llContent != null) {
                var toSmallView: XUIRelativeLayout? = null
                var toLagerView: XUIRelativeLayout? = null
                var SmallImgUrl = ""
                var LargeImgUrl = ""
                // Each bound check guards getChildAt against a child count that does not match
                // list.
                if (llContent!!.childCount > currentIndex) {
                    SmallImgUrl = list[currentIndex].thumb_url
                    toSmallView = llContent!!.getChildAt(currentIndex) as XUIRelativeLayout
                    toSmallView.findViewById<View>(R.id.xrl_bottom_money).gone()
                }
                if (llContent!!.childCount > index) {
                    LargeImgUrl = list[index].thumb_url
                    toLagerView = llContent!!.getChildAt(index) as XUIRelativeLayout
                }
                //Item宽度，变宽和变窄每步差值
                val differValue =
                    (baseWidth.toFloat() / 4 - baseWidth / 5) / 100
                //Item高度，变高和变低每步差值
                val differHValue =
                    (baseWidth.toFloat() / 3 - baseWidth / 5) / 100
                // The animation runs 100 steps in 200 ms. For baseWidth 1080 the width step is
                // 0.54 and the height step is 1.44, so at step 50 the shrinking card is 243 by 288
                // and the growing one is 243 by 288 too.
                val animator = ValueAnimator.ofInt(0, 100)
                animator.duration = 200
                // Each frame rewrites both cards' layout params, which requests a new layout, and
                // reloads their pictures.
                animator.addUpdateListener { an ->
                    val intValue = an.animatedValue as Int
                    toSmallView?.let {
                        val layoutParams = it.layoutParams
                        layoutParams.width =
                            (baseWidth / 4 - differValue * intValue).toInt()
                        layoutParams.height =
                            (baseWidth / 3 - differHValue * intValue).toInt()
                        it.layoutParams = layoutParams
                        it.setBorderWidth(0)
                        it.setBorderColor(
                            SkinManager.get().getColor(R.color.transparent)
                        )
                        val smallIv = it.findViewById<ImageView>(R.id.riv_goods)
                        smallIv.layoutParams = smallIv.layoutParams.apply {
                            width = layoutParams.width
                            height = layoutParams.width
                        }
                        smallIv.loadGifOrOther(SmallImgUrl)
                    }
                    toLagerView?.let {
                        val layoutParams = it.layoutParams
                        layoutParams.width =
                            (baseWidth / 5 + differValue * intValue).toInt()
                        layoutParams.height =
                            (baseWidth / 5 + differHValue * intValue).toInt()
                        it.layoutParams = layoutParams
                        it.setBorderWidth(SizeUtils.dp2px(3f))
                        it.setBorderColor(
                            SkinManager.get().getColor(R.color.color_e85b46)
                        )
                        val LargerIv = it.findViewById<ImageView>(R.id.riv_goods)
                        LargerIv.layoutParams = LargerIv.layoutParams.apply {
                            width = layoutParams.width
                            height = layoutParams.width
                        }
                        LargerIv.loadGifOrOther(LargeImgUrl)
                        (it.findViewById<TextView>(R.id.tv_bottom_deductible_price)).apply {
                            // The price text and its margins grow linearly from zero at step 0 to
                            // their full selected values at step 100. The margins use integer
                            // division, so they grow in whole-pixel steps.
                            this.textSize = 21f * intValue / 100
                            this.layoutParams = (this.layoutParams as RelativeLayout.LayoutParams).apply {
                                topMargin = baseWidth / 15 * intValue / 100
                                bottomMargin = baseWidth / 40 * intValue / 100
                            }
                        }
                        val tv_bottom_money = it.findViewById<View>(R.id.xrl_bottom_money)
                        tv_bottom_money.visible()
                    }
                }
                animator.start()
                moveUpView(index, true)
                // currentIndex changes as soon as the animation starts. The update listener does
                // not read currentIndex, because it has already captured both views and both URLs.
                currentIndex = index
            }
            // Runs after the swap, so the listener gets the newly selected bean.
            onSelectListener?.invoke(list[currentIndex])
        }
    }

    private fun moveUpView(index: Int, anim: Boolean) {
        // The total width of the strip is one wide card plus the narrow ones and their side
        // margins, and this is used to find where the centred row starts.
        val totalItemWidth = baseWidth / 5 * (list.size - 1) + baseWidth / 4 + SizeUtils.dp2px(10f) * 2 * (list.size - 1)
        // This is the centre of the card at index, measured from the row's start: half a wide
        // card, plus one narrow card and its margins for each card before it. Example with
        // baseWidth and screen width 1080, 30 px per 10 dp and three cards: the total is 822, the
        // start offset is 129, and index 1 gives 135 + 276 + 129 = 540, the screen centre.
        var margin = (baseWidth / 4 / 2) + (baseWidth / 5 + SizeUtils.dp2px(10f) * 2) * index
        margin += (ScreenUtils.getAppScreenWidth() - totalItemWidth) / 2
        val ivUp = this.ivUp
        if (ivUp != null) {
            if (anim) {
                ViewCompat.animate(ivUp)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .translationX((margin - ivUp.width / 2).toFloat()).start()
            } else {
                val view = ivUp
                val vto = view.viewTreeObserver
                if (vto.isAlive) {
                    // ivUp.width is zero before layout, so the translation waits for the first
                    // global layout. The listener then removes itself so that the translation runs
                    // only once.
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            view.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                            uiThread { ivUp.translationX = (margin - ivUp.width / 2).toFloat() }
                        }
                    })
                } else {
                    // If the observer is no longer alive, posting defers the placement to the
                    // view's message queue instead.
                    view.post { uiThread { ivUp.translationX = (margin - ivUp.width / 2).toFloat() } }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a rotation, the screen width used for the start offset changes while baseWidth
        // does not, so the arrow is placed again.
        moveUpView(currentIndex, false)
    }
}
