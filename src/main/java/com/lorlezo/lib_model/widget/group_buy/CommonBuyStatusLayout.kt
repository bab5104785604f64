/*
 * A bottom bar view that inflates `layout_buy_status_common` into itself and shows at most one of
 * two panels: an in-progress purchase panel or an upgrade panel that slides up. Callers must call
 * `init` first to store the click listener and show the normal state, then call `setData` to
 * switch state. Each switch hides both panels, fills in the text, and re-binds both click
 * handlers. `onDestroy` stops any running slide animation.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout

/**
 * 购买 价格/进行中  共用视图
 * @var mContext       context
 * @var TYPE_NOMAL     正常
 * @var TYPE_BUY       进行中
 * @var TYPE_PRICE_DIFFERENCES      差价升级
 */
class CommonBuyStatusLayout : RelativeLayout {

    var mContext: Context? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        initView()
    }

    companion object {
        /**
         * `TYPE_NOMAL`, and any type other than 2 or 3, leaves both panels hidden after `reset`.
         */
        public val TYPE_NOMAL = 1
        public val TYPE_BUY = 2
        public val TYPE_PRICE_DIFFERENCES = 3
    }

    /**
     * Set only by `init`; `setData` checks it so `setState` never runs before a listener is
     * stored.
     */
    private var isInit: Boolean = false

    private fun initView() {
        // Inflation runs in every constructor, so the `lateinit` views below are assigned before
        // `init` or `setData` can read them.
        contentView = View.inflate(mContext, R.layout.layout_buy_status_common, this)
        // 底部 中间状态
        xrl_price_differences = contentView.findViewById(R.id.xrl_price_differences)
        tv_price_differences = contentView.findViewById(R.id.tv_price_differences)
        xrl_buy_yes = contentView.findViewById(R.id.xrl_buy_yes)
        tv_buy_yes_ic = contentView.findViewById(R.id.tv_buy_yes_ic)
        tv_buy_yes_content = contentView.findViewById(R.id.tv_buy_yes_content)
    }


    private var listener: OnBottomClickListener? = null

    interface OnBottomClickListener {
        fun onLevelBuyClick()
        fun onShopBuyListClick()
    }

    fun init(listener: OnBottomClickListener) {
        this.listener = listener
        isInit = true
        setState(TYPE_NOMAL)
    }

    fun setData(type: Int, content: String = "") {
        if (isInit) {
            setState(type, content)
        } else {
            // Calling `setData` before `init` fails here instead of showing a state with no
            // listener.
            throw RuntimeException("please call init function first!!!")
        }
    }

    lateinit var contentView: View

    /** 底部  升级 */
    lateinit var xrl_price_differences: XUIRelativeLayout
    lateinit var tv_price_differences: TextView

    /** 底部  购买 */
    lateinit var xrl_buy_yes: XUIRelativeLayout
    lateinit var tv_buy_yes_ic: TextView
    lateinit var tv_buy_yes_content: TextView

    /**
     * @param state  状态
     */
    private fun setState(state: Int, content: String = "") {
        // Hiding both panels first means a state change never leaves the previous panel visible.
        reset()
        if (state == TYPE_BUY) {           // 商品进行中
            tv_buy_yes_content.text = content
            xrl_buy_yes.visible()
            tv_buy_yes_ic.visible()
        } else if (state == TYPE_PRICE_DIFFERENCES) {  //升级
            tv_price_differences.text = content
            // Starts `dp2px(38f)` pixels below its place and slides to 0; at density 2 that is
            // 76px, over 2000 ms.
            animatorSecond = ObjectAnimator
                .ofFloat(
                    xrl_price_differences, "translationY", SizeUtils.dp2px(38f).toFloat(),
                    0f
                )
            animatorSecond?.duration = 2000
            xrl_price_differences.visible()
            animatorSecond?.start()
        }
        // Handlers are set again on every state change; with a null listener a click does nothing.
        xrl_buy_yes.clickWithTrigger {
            listener?.onShopBuyListClick()
        }
        xrl_price_differences.clickWithTrigger {
            listener?.onLevelBuyClick()
        }
    }

    private var animatorSecond: ObjectAnimator? = null

    /**
     * 页面销毁
     */
    fun onDestroy() {
        // `animatorSecond` stays null until the upgrade state is shown, so this is a no-op before
        // then.
        animatorSecond?.cancel()

    }

    /** 底部 中间状态 隐藏 */
    private fun reset() {
        xrl_price_differences.gone()
        xrl_buy_yes.gone()
        tv_buy_yes_ic.gone()
    }

}
