/*
 * Shows group-buy members in a vertically scrolling view, up to three members per page. `setData`
 * splits a flat member list into pages of at most three. It then installs a fresh adapter on
 * `scroll_v` and calls `resumePlay` when there is more than one page. The adapter builds every
 * page from a newly inflated layout and fills its first, second and third slots from the page's
 * members in order. Tapping a slot's button passes that member's id to the listener set through
 * `setOnToGroupClick`. `scroll_v` is bound during construction, so the public setters can be
 * called at any time after the view exists.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.extensions.load5
import com.lorlezo.lib_model.extensions.withNightMode
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.VerticalScrollView

class GroupBuyMemberLayout : RelativeLayout {


    /**
     * Assigned in `initView`, which runs from the three-argument constructor that both shorter
     * constructors delegate to, so it is set before `setData` can reach it.
     */
    lateinit var scroll_v: VerticalScrollView
    var mContext: Context? = null

    /**
     * Every construction path ends here, so the layout is inflated exactly once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        initView()
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    private var mAdClickListener: (() -> Unit)? = null

    fun setAdClickListener(mAdClickListener: (() -> Unit)?) {
        this.mAdClickListener = mAdClickListener
    }

    /**
     * Receives the `id` of the member whose button was tapped; while this is null, taps on the
     * buttons do nothing.
     */
    private var mToGroupClickListener: ((String)->Unit)? = null

    fun setOnToGroupClick(lis:((String)->Unit)?){
        mToGroupClickListener = lis
    }

    private fun initView() {
        // The layout is inflated without a parent and then attached with `addView`, so its root
        // gets layout params from this `RelativeLayout`.
        val view = View.inflate(mContext, R.layout.layout_buy_group_member, null)
        scroll_v = view.findViewById(R.id.scroll_v)
        addView(view)
    }

    /**
     * Each inner list is one page holding up to three members, in the order they arrived in
     * `setData`.
     */
    private var mList: ArrayList<ArrayList<GroupMemberBean>> = ArrayList()

    /**
     * A new adapter object is created on each call; it reads `mList` directly, so it reflects
     * whatever `mList` holds when `scroll_v` asks for views.
     */
    private fun setAdapter() {
        scroll_v.setAdapter(object : BaseAdapter() {
            override fun getCount(): Int {
                return mList.size
            }

            override fun getItem(position: Int): ArrayList<GroupMemberBean> {
                return mList[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }



            // `convertView` is never reused, so every call inflates and fills a brand-new page. A
            // slot is only made visible when its member exists. On a page with one or two members,
            // the remaining slots keep whatever visibility the item layout declares.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = View.inflate(context, R.layout.item_group_buy_member_page,null)
                if (mList.size > position && mList[position] != null) {
                    val list1 = mList[position]
                    // Index 0, 1 and 2 fill `include_1`, `include_2` and `include_3`; `setData`
                    // never builds a page longer than three, so no member is dropped here.
                    list1.forEachIndexed { index, bean ->
                        if (index == 0){
                            val bean1 = list1[index]
                            if (bean1 != null) {
                                val item_1 = view.findViewById<View>(R.id.include_1)
                                item_1.visibility = View.VISIBLE
                                val item_iv_icon1 = item_1.findViewById<ImageView>(R.id.iv_icon)
                                item_iv_icon1.load5(bean1.avatar)
                                val item_tv_nick_name1 = item_1.findViewById<TextView>(R.id.tv_nick_name)
                                item_tv_nick_name1.text = bean1.nickname
                                val item_btn_go_group1 =
                                    item_1.findViewById<RoundButton>(R.id.btn_go_group)
                                // The listener captures this slot's bean, so each button reports
                                // its own member's id even though all slots share the same view
                                // ids.
                                item_btn_go_group1.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        mToGroupClickListener?.invoke( bean1.id)
                                    }
                                })
                                val item_tv_left_tips1 = item_1.findViewById<TextView>(R.id.tv_left_tips)
                                // The tip is built from three spans, and only the middle span gets
                                // the red colour, because `SpanUtils` styles the most recently
                                // appended text. The middle span is the difference count, which
                                // falls back to "0" when `diff_num` is null. The night or day
                                // colour variant is picked through `withNightMode`.
                                item_tv_left_tips1.text = SpanUtils().append("还差")
                                    .append(bean1.diff_num?:"0")
                                    .setForegroundColor(ColorUtils.getColor(withNightMode(R.color.red_ed6b67,R.color.red_ed6b67_night)))
                                    .append("人拼成").create()

                                val item_tv_left_time1 = item_1.findViewById<TextView>(R.id.tv_left_time)
                                // `endTime` is shown as given, with no formatting.
                                item_tv_left_time1.text = bean1.endTime
                            }
                        }else if (index == 1){
                            val bean2 = list1[index]
                            if (bean2 != null) {
                                val item_2 = view.findViewById<View>(R.id.include_2)
                                item_2.visibility = View.VISIBLE
                                val item_iv_icon2 = item_2.findViewById<ImageView>(R.id.iv_icon)
                                item_iv_icon2.load5(bean2.avatar)
                                val item_tv_nick_name2 = item_2.findViewById<TextView>(R.id.tv_nick_name)
                                item_tv_nick_name2.text = bean2.nickname
                                val item_btn_go_group2  =
                                    item_2.findViewById<RoundButton>(R.id.btn_go_group)
                                item_btn_go_group2.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        mToGroupClickListener?.invoke( bean2.id)
                                    }
                                })
                                val item_tv_left_tips2 = item_2.findViewById<TextView>(R.id.tv_left_tips)
                                item_tv_left_tips2.text = SpanUtils().append("还差")
                                    .append(bean2.diff_num?:"0")
                                    .setForegroundColor(ColorUtils.getColor(withNightMode(R.color.red_ed6b67,R.color.red_ed6b67_night)))
                                    .append("人拼成").create()

                                val item_tv_left_time2 = item_2.findViewById<TextView>(R.id.tv_left_time)
                                item_tv_left_time2.text = bean2.endTime
                            }
                        }else if(index == 2){
                            val bean3 = list1[index]
                            if (bean3 != null) {
                                val item_3 = view.findViewById<View>(R.id.include_3)
                                item_3.visibility = View.VISIBLE
                                val item_iv_icon3 = item_3.findViewById<ImageView>(R.id.iv_icon)
                                item_iv_icon3.load5(bean3.avatar)
                                val item_tv_nick_name3 = item_3.findViewById<TextView>(R.id.tv_nick_name)
                                item_tv_nick_name3.text = bean3.nickname
                                val item_btn_go_group3 =
                                    item_3.findViewById<RoundButton>(R.id.btn_go_group)
                                item_btn_go_group3.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        mToGroupClickListener?.invoke( bean3.id)
                                    }
                                })
                                val item_tv_left_tips3 = item_3.findViewById<TextView>(R.id.tv_left_tips)
                                item_tv_left_tips3.text = SpanUtils().append("还差")
                                    .append(bean3.diff_num?:"0")
                                    .setForegroundColor(ColorUtils.getColor(withNightMode(R.color.red_ed6b67,R.color.red_ed6b67_night)))
                                    .append("人拼成").create()

                                val item_tv_left_time3 = item_3.findViewById<TextView>(R.id.tv_left_time)
                                item_tv_left_time3.text = bean3.endTime
                            }
                        }
                    }
                }
                return view
            }


        })
    }

    /**
     * An empty list returns before `mList` is cleared, so the previous pages and this view's
     * visibility stay as they were.
     */
    fun setData(list: ArrayList<GroupMemberBean>) {
       if (list.isEmpty()){
           return
       }
        mList.clear()
        // three members per page
        list.forEachIndexed { index, bean ->
            val i = index / 3
            // Indices ascend, so a page is created exactly when the index reaches a multiple of
            // three, and `add(i, ...)` always appends at the end. For example, 7 members give `i`
            // values 0,0,0,1,1,1,2, which produces pages of sizes 3, 3 and 1.
            if (mList.size > i && mList[i] != null) {
                mList[i].add(bean)
            } else {
                mList.add(i, ArrayList())
                mList[i].add(bean)
            }
        }
        if (mList.isNotEmpty()) {
            this.visibility = View.VISIBLE
            setAdapter()
            // With a single page, `resumePlay` is not called; it is only called when there are two
            // or more pages.
            if (mList.size > 1){
                scroll_v.resumePlay()
            }
        } else {
            this.visibility = View.GONE
        }
    }
}
