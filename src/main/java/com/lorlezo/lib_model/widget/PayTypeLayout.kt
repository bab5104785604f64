/*
 * Inflates a two-row payment chooser and keeps its two checkboxes mutually exclusive. Taps on
 * either row and the init call both go through changePayType. changePayType reports the type code
 * to the listener and then sets the matching checkbox. The codes are the string constants in the
 * companion object.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger

class PayTypeLayout : LinearLayout {
    constructor(context: Context):this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        this.mContext = context
        initView()
    }
    var mContext:Context? = null
    lateinit var contentView: View
    lateinit var rlAlipay:RelativeLayout
    lateinit var rlWechat:RelativeLayout
    lateinit var cbAlipay:CheckBox
    lateinit var cbWechat:CheckBox

    private fun initView() {
        contentView = View.inflate(mContext, R.layout.layout_pay_type, this)
        rlAlipay = contentView.findViewById(R.id.rl_alipay)
        rlWechat = contentView.findViewById(R.id.rl_wechat)
        cbAlipay = contentView.findViewById(R.id.cb_alipay)
        cbWechat = contentView.findViewById(R.id.cb_wechat)
        // Both payment icons go through the same night-mode extension right after inflation.
        contentView.findViewById<ImageView>(R.id.confirm_order_pay_type_alipay_img).applyNightMode()
        contentView.findViewById<ImageView>(R.id.confirm_order_pay_type_wechat_pay_img).applyNightMode()
        setListener()
    }

    companion object {
        /**
         * These strings are both the values sent to the listener and the keys changePayType
         * matches on.
         */
        const val PAY_TYPE_ALIPAY = "2"
        const val PAY_TYPE_WECHAT = "4"
    }

    private var itemClickListener: ((switchType: String) -> Unit)? = null

    /**
     * The listener is stored before the initial selection, so it is called at once with payType.
     * An unknown code is still reported, but it leaves both checkboxes as they were.
     */
    fun init(payType:String, lis:((payType:String)->Unit)?){
        itemClickListener = lis
        changePayType(payType)
    }

    /**
     * Only the row containers get handlers here; the checkboxes change only through changePayType.
     */
    private fun setListener() {
        rlAlipay.clickWithTrigger {
            changePayType(PAY_TYPE_ALIPAY)
        }
        rlWechat.clickWithTrigger {
            changePayType(PAY_TYPE_WECHAT)
        }
    }

    private fun changePayType(switchType: String) {
        // The listener runs before the checkboxes are updated. Reading their state inside the
        // callback therefore still shows the previous selection.
        itemClickListener?.invoke(switchType)
        when (switchType) {
            PAY_TYPE_ALIPAY -> {
                cbWechat.isChecked = false
                cbAlipay.isChecked = true
            }
            PAY_TYPE_WECHAT -> {
                cbAlipay.isChecked = false
                cbWechat.isChecked = true
            }
        }

    }


}
