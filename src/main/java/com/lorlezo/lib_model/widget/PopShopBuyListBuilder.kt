/*
 * Builds and configures a CommonPopWindow that lists shop items the user already bought. The
 * setters store options in fields and return the builder, so calls can be chained. build() records
 * the context and runs apply(), which does the real work: it inflates the layout, sizes the
 * window, optionally dims the host Activity window, sets the title, fills the RecyclerView and
 * wires the close areas. Call every setter before build(), because apply() reads the fields only
 * at that point. The builder registers itself as the dismiss listener so that onDismiss() can undo
 * the dimming.
 */
package com.lorlezo.lib_model.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.ShopBuyListAdapter
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.linear

class PopShopBuyListBuilder : PopupWindow.OnDismissListener {

    private var mContext: Context? = null
    private var mContentView: View? = null
    private var mPopupWindow: CommonPopWindow? = null
    private var mTouchable = true
    private var mFocusable = true
    private var mOutsideTouchable = true
    /**
     * Dimming happens only when this is true. With the default mDarkAlpha of 1.0 the window alpha
     * stays at 1, so setBackgroundAlpha must also be called to get a visible effect.
     */
    private var mBackgroundDarkEnable = false
    private var mDarkAlpha = 1.0f //背景透明度
    private var isQtt = false
    private var isCourse = false//是否是课程类型
    private var mWidth = 0
    private var mHeight = 0
    /**
     * This is set only when dimming is applied. onDismiss() restores the alpha only through this
     * reference, so without dimming a dismissal leaves the Activity window untouched.
     */
    private var mWindow: Window? = null
    /**
     * apply() passes this list to the adapter, and setShopData() replaces it by reference with the
     * caller's list.
     */
    private var shopList = mutableListOf<ItemShopPropertyBean>()

    private var mDrawable: Drawable? = null
    /**
     * Each call creates a new window and reuses any sizes that earlier calls measured. The context
     * must be an Activity or null, because apply() casts it to Activity.
     */
    fun build(context: Context?): CommonPopWindow? {
        mContext = context
        apply()
        return mPopupWindow
    }

    @SuppressLint("InflateParams")
    private fun apply() {
        mContentView =
            LayoutInflater.from(mContext).inflate(R.layout.pop_shop_buy_list, null)
        // Explicit sizes are used only when both are non-zero. If either is 0, -2 (wrap content)
        // is passed for both width and height.
        mPopupWindow = if (mWidth != 0 && mHeight != 0) {
            CommonPopWindow(mContentView, mWidth, mHeight)
        }
        else {
            //宽高在外部没设置时，设置默认值
            CommonPopWindow(mContentView, -2, -2)
        }
        mPopupWindow?.isTouchable = mTouchable
        mPopupWindow?.isFocusable = mFocusable
        mPopupWindow?.isOutsideTouchable = mOutsideTouchable
        mPopupWindow?.animationStyle = R.style.anim_pop_in_out
        //设置背景
        if (mDrawable != null) {
            mPopupWindow?.setBackgroundDrawable(mDrawable)
        }
        else {
            mPopupWindow?.setBackgroundDrawable(ColorDrawable())
        }
        // The measured sizes are written back into mWidth and mHeight but are not applied to this
        // window. A later build() on the same builder would then take the explicit-size branch
        // with these values.
        if (mWidth == 0 || mHeight == 0) {
            measureWidthAndHeight(mContentView)
            mWidth = mPopupWindow?.contentView?.measuredWidth ?: 0;
            mHeight = mPopupWindow?.contentView?.measuredHeight ?: 0;
        }
        //判断是否需要背景变暗
        val context = mContext as Activity?
        if (context != null) {
            if (mBackgroundDarkEnable) {
                // Values outside 0..1 fall back to 0.7, so setBackgroundAlpha(1.5f) gives 0.7f.
                // The default of 1.0 passes through unchanged.
                val dackAlpha =
                    if (mDarkAlpha >= 0 && mDarkAlpha <= 1) mDarkAlpha else 0.7f //默认透明度0.7
                mWindow = context.window
                val lp: WindowManager.LayoutParams? = mWindow?.attributes
                lp?.alpha = dackAlpha //0.0-1.0
                mWindow?.attributes = lp
            }
        }
        val tvTitle = mContentView?.findViewById<TextView>(R.id.tv_title)
        // The title depends on both flags. isCourse without isQtt has no effect and produces the
        // generic text.
        if (isQtt && isCourse) {
            tvTitle?.text = "您已购买了全课通商品，涵盖了此项学习内容"
        }
        else if (isQtt) {
            tvTitle?.text = "您已购买了全题通商品，涵盖了此项学习内容"
        }
        else {
            tvTitle?.text = "您已购买解锁此商品的以下内容"
        }
        // Any dismiss() call, including the ones wired below, therefore goes through onDismiss(),
        // which restores the window alpha.
        mPopupWindow?.setOnDismissListener(this)
        val rv = mContentView?.findViewById<RecyclerView?>(R.id.rv_item_shop)
        // The adapter is attached only if linear() returns non-null. Its go-study callback closes
        // the popup.
        rv?.linear()?.let {
            val adapter = ShopBuyListAdapter()
            adapter.setNewInstance(shopList)
            adapter.setGoStudyClickListener {
                mPopupWindow?.dismiss()
            }
            it.adapter = adapter
        }
        mContentView?.findViewById<RelativeLayout>(R.id.rl_close)?.clickWithTrigger {
            mPopupWindow?.dismiss()
        }
        mContentView?.findViewById<LinearLayout>(R.id.rl_layout)?.clickWithTrigger {
            mPopupWindow?.dismiss()
        }
        mContentView?.findViewById<RelativeLayout?>(R.id.rl_content)?.clickWithTrigger {
            //拦截内容区域的点击，不关闭弹窗
        }
        mPopupWindow?.update()
    }

    /**
     * 测量View的宽高
     */
    private fun measureWidthAndHeight(contentView: View?) {
        // (1 shl 30) - 1 is the largest value the 30 size bits of a MeasureSpec can hold. With
        // AT_MOST, the content can therefore take its wrap size without a practical limit.
        val width = View.MeasureSpec.makeMeasureSpec(
            (1 shl 30) - 1,
            View.MeasureSpec.AT_MOST
        )
        val height = View.MeasureSpec.makeMeasureSpec(
            (1 shl 30) - 1,
            View.MeasureSpec.AT_MOST
        )
        contentView?.measure(width, height)

    }

    fun setShopData(list: MutableList<ItemShopPropertyBean>): PopShopBuyListBuilder {
        shopList = list
        return this
    }

    fun setIsQtt(isQtt: Boolean, isCourse: Boolean): PopShopBuyListBuilder {
        this.isQtt = isQtt
        this.isCourse = isCourse
        return this
    }

    /**
     * 设置弹窗的宽高
     *
     * @param width
     * @param height
     * @return
     */
    fun setSize(width: Int, height: Int): PopShopBuyListBuilder {
        mWidth = width
        mHeight = height
        return this
    }

    /**
     * 设置弹窗后view的背景色，Drawable类型
     *
     * @param drawable
     * @return
     */
    fun setBackgroundDrawable(drawable: Drawable?): PopShopBuyListBuilder {
        mDrawable = drawable
        return this
    }

    /**
     * 设置弹出窗口后，Activity背景是否变暗色
     *
     * @param darkEnable
     * @return
     */
    fun setBackgroundDarkEnable(darkEnable: Boolean): PopShopBuyListBuilder {
        mBackgroundDarkEnable = darkEnable
        return this
    }

    /**
     * 设置背景色的透明度
     * 默认背景透明度为1.0f
     *
     * @param dackAlpha 0.0f-1.0f
     * @return
     */
    fun setBackgroundAlpha(dackAlpha: Float): PopShopBuyListBuilder {
        //设置背景色的透明度
        mDarkAlpha = dackAlpha
        return this
    }

    /**
     * 设置外部是否可点击
     *
     * @param touchable
     * @return
     */
    fun setOutsideTouchable(touchable: Boolean): PopShopBuyListBuilder {

        mOutsideTouchable = touchable
        return this
    }

    fun setTouchable(touchable: Boolean): PopShopBuyListBuilder {
        mTouchable = touchable
        return this
    }

    fun setFocusable(focusable: Boolean): PopShopBuyListBuilder {
        mFocusable = focusable
        return this
    }

    /**
     * This acts only if apply() stored mWindow, which happens only when dimming was enabled with
     * an Activity context. It then resets the window alpha to fully opaque.
     */
    override fun onDismiss() {
        mWindow?.let {
            val lp = it.attributes
            lp.alpha = 1f
            mWindow?.attributes = lp
        }
    }
}
