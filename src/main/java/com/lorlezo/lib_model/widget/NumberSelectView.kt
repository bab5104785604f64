/*
 * Shows a number stepped by minus and plus buttons and keeps it within a bounds pair. Every
 * change, whether from a button or from setMin or setMax, goes through refreshText. refreshText
 * clamps the value, shows it and reports it to the listener.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.R

class NumberSelectView : RelativeLayout {
    var mContext:Context? = null
    private lateinit var tv_sub:TextView
    private lateinit var tv_add:TextView
    private lateinit var tv_number:TextView
    private var max:Int = Int.MAX_VALUE
    private var min:Int = 0
    /**
     * The value starts at 1, and the upper bound has no limit until setMax is called.
     */
    private var current = 1
    constructor(context: Context):this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        this.mContext = context

        initView()
    }

    private fun initView() {
        val view = View.inflate(mContext, R.layout.layout_number_select,this).apply {
            tv_sub = findViewById(R.id.tv_sub)
            tv_add = findViewById(R.id.tv_add)
            tv_number = findViewById(R.id.tv_number)
        }
        refreshText()
        // No bound check is made here; refreshText pulls an out-of-range step back. With max 3 and
        // current 3, tapping add still reports 3.
        tv_sub.setOnClickListener {
            current--
            refreshText()
        }
        tv_add.setOnClickListener {
            current++
            refreshText()
        }
    }

    /**
     * Only one bound is applied per call, and min is tested first. If min is set above max,
     * current ends at min. The listener fires even when the value has not changed.
     */
    private fun refreshText(){
        if(current < min){
            current = min
        }else if(current > max){
            current = max
        }
        tv_number.text = "$current"
        listener?.invoke(current)
    }

    fun setMin(min:Int){
        this.min = min
        refreshText()
    }
    fun setMax(max:Int){
        this.max = max
        refreshText()
    }

    private var listener: ((number:Int) -> Unit)? = null
    /**
     * Setting the listener does not report the current value; the first report comes with the next
     * refresh.
     */
    fun setNumberChangeListener(listener: (number:Int) -> Unit){
        this.listener = listener
    }
}
