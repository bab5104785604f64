/*
 * A RelativeLayout that inflates the home header layout and forwards scan, service and search taps
 * to a QHomeClickListener. setData() feeds a VerticalScrollView with a single-text adapter built
 * from the first message. Tapping the message area opens that message's page through the web view
 * route, with night-mode and index query flags added. The listener is read at click time, so it
 * can be set after construction. showSearch() and hideSearch() toggle only the search bar.
 */
package com.lorlezo.lib_model.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager

@SuppressLint("SetTextI18n")
class QHomeSearchLayout : RelativeLayout {
    var mContext: Context? = null
    private var mChildClickLis: QHomeClickListener? = null
    private var mStQHomeMessage: VerticalScrollView? = null
    private var mLlQHomeSearch: LinearLayout? = null
    /**
     * This list holds what the scroller shows. It is cleared on each setData() call, and the
     * message click reads only its first entry.
     */
    private val newList = arrayListOf<HomeMessageItemBean>()

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.mContext = context
        // This runs in the three-argument constructor, which the other two constructors delegate
        // to, so every construction path inflates the layout exactly once.
        initView()
    }

    fun setQHomeClickListener(lis: QHomeClickListener) {
        this.mChildClickLis = lis
    }

    private fun initView() {
        val view = View.inflate(mContext, R.layout.layout_q_home_ad_tips, null)
        mStQHomeMessage = view.findViewById(R.id.st_q_home_message)
        mLlQHomeSearch = view.findViewById(R.id.ll_q_home_search)
        // LayoutParams resolves here to RelativeLayout's nested class, so the inflated header
        // fills this layout.
        view.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.findViewById<LinearLayout>(R.id.ll_q_home_scan).clickWithTrigger {
            mChildClickLis?.scan()
        }
        view.findViewById<LinearLayout>(R.id.ll_q_home_service).clickWithTrigger {
            mChildClickLis?.service()
        }
        mLlQHomeSearch?.clickWithTrigger {
            mChildClickLis?.search()
        }
        // Nothing happens when there is no message or the user is not logged in.
        view.findViewById<LinearLayout>(R.id.xll_q_home_message).clickWithTrigger {
            if (newList.isNotEmpty() && UserUtils.isLogin()) {
                var url = newList[0].info_url ?: ""
                var web = ""
                // The separator is chosen so the flags attach to any existing query. For example,
                // page?id=3 becomes page?id=3&is_night=1&is_index=1 in night mode, and page
                // becomes page?is_night=0&is_index=1 otherwise.
                if (url.contains("?")) {
                    web = url + "&is_night=" + (if (NightModeUtil.isNightMode()) "1" else "0") + "&is_index=1"
                } else {
                    web = url + "?is_night=" + (if (NightModeUtil.isNightMode()) "1" else "0") + "&is_index=1"
                }
                ARouter.getInstance().build("/module_model/WebViewActivity").withString(
                    "web_view_url",
                    web
                ).withBoolean("WEB_HIDE_TITLE_LINE", true)
                    .navigation()
            }


        }
        addView(view)
    }

    fun setData(list: MutableList<HomeMessageItemBean>?) {
        // The list is cleared first, so a null or empty list also disables the message click.
        newList.clear()
        if (list.isNullOrEmpty()) {
            mStQHomeMessage?.gone()
        } else {
            mStQHomeMessage?.visible()
            // Only the first message is kept, and it is added twice, so the adapter reports two
            // rows holding the same item.
            if (list.size > 0){
                newList.add(list[0])
                newList.add(list[0])
                setAdapter(newList)
            }else{
                setAdapter(list)
            }
            mStQHomeMessage?.resumePlay()
        }
    }

    private fun setAdapter(list: MutableList<HomeMessageItemBean>) {
        mStQHomeMessage?.setAdapter(object : BaseAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getItem(position: Int): HomeMessageItemBean {
                return list[position]
            }

            // Views are reused through convertView. Text size, style and the skin color are fixed
            // when a view is first created, and only the title is rebound for each position.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val textView: TextView
                if (convertView == null) {
                    textView = TextView(mContext)
                    val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    layoutParams.marginStart = SizeUtils.dp2px(10f)
                    textView.layoutParams = layoutParams
                    textView.gravity = Gravity.CENTER_VERTICAL
                    textView.maxLines = 1;
                    textView.ellipsize = TextUtils.TruncateAt.END;
                    textView.textSize = 14f
                    textView.setTextColor(SkinManager.get().getColor(R.color.gray_cccccc))
                } else {
                    textView = convertView as TextView
                }
                textView.text = getItem(position).title
                return textView
            }

        })
    }

    fun showSearch() {
        mLlQHomeSearch?.visible()

    }

    fun hideSearch() {
        mLlQHomeSearch?.gone()
    }

    /**
     * Callbacks for the three header buttons. The message area handles its own navigation and does
     * not call out through this interface.
     */
    interface QHomeClickListener {
        fun scan()
        fun search()
        fun service()
    }
}
