/*
 * A title bar for the question bank home screen: it inflates its own layout, shows a two-tab
 * segment control kept in step with a ViewPager, and offers search, scan, service and a filter
 * button. The filter button opens a TiKuSelectPopupWindow2 whose year and vod picks are saved
 * through TiKuOnLineHelper. When the popup closes after a change, the filter icon is redrawn and
 * "HOME_SELECT_CHANGED" is posted on the default EventBus. Hosts call initViewPager to link the
 * tabs and pages, and get search and page events through TitleBarCallBack.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow

class QuestionBankTitleBar : RelativeLayout {
    lateinit var question_home_tab: SegmentTabLayout
    private lateinit var viewPager: ViewPager
    lateinit var tv_search: ImageView
    lateinit var rl_tab_con_2: RelativeLayout
    lateinit var tv_sheet_red_point : TextView
    lateinit var iv_scan : ImageView
    lateinit var iv_service : ImageView
    lateinit var search_layout : LinearLayout
    var popupWindow: TiKuSelectPopupWindow2? = null
    /**
     * Set by the popup callbacks whenever a year or vod is saved, and read and cleared by the
     * dismiss listener, so the event goes out once per popup session that changed something.
     */
    var isSelectChanged = false
    lateinit var select: ImageView

    var mCallback: TitleBarCallBack? = null

    /**
     * The tab order matches the ViewPager page indices; page 0 is the only page that shows
     * search_layout.
     */
    var mTitles = arrayOf("题库", "题单")
    var mContext: Context? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The two-argument constructor passes a defStyleAttr of 0 to this one, which builds the child
     * views.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }

    private fun initView() {
        // The layout is inflated with no parent and then attached at the end of initView with full
        // width and wrap-content height.
        val view = View.inflate(mContext, R.layout.layout_tiku_question_bank_online_title_bar, null)
        question_home_tab = view.findViewById(R.id.question_home_tab)
        tv_sheet_red_point = view.findViewById(R.id.tv_sheet_red_point)
        search_layout = view.findViewById(R.id.search_layout)
        rl_tab_con_2 = view.findViewById(R.id.rl_tab_con_2)
        tv_search = view.findViewById(R.id.tv_search)
        tv_search.applyClickScale()
        select = view.findViewById(R.id.select)
        select.applyClickScale()
        iv_scan = view.findViewById(R.id.iv_scan)
        iv_service = view.findViewById(R.id.iv_service)
        CommonUtils.setTabStyle(question_home_tab)
        SkinManager.get().setImageDrawable(tv_search,R.drawable.icon_home_searce_black)
        tv_search.clickWithTrigger {
            mCallback?.onSearchClick()
        }
        iv_scan.clickWithTrigger {
            // Scan and service open only for a logged-in user; for anyone else the tap does
            // nothing.
            if (UserUtils.isLogin()){
                ARouter.getInstance().build("/lib_model/ScanQrCodeActivity").withInt("form_type",1004).navigation()
            }
        }
        iv_service.clickWithTrigger {
            if (UserUtils.isLogin()){
                // A null app id or app type is sent as an empty string, so both extras are always
                // present.
                ARouter.getInstance().build("/my/CustomCenterActivity").withString("app_id", TiKuOnLineHelper.getCurrentAppId()?:"").withString("app_type", TiKuOnLineHelper.getCurrentAppType()?:"").navigation()
            }
        }
        // The filter icon is set from the saved filters before the popup is created.
        setRightSelectIcon(TiKuOnLineHelper.getHomeSelectYear().isNullOrEmpty(),TiKuOnLineHelper.getHomeSelectVod().isNullOrEmpty())
        popupWindow = TiKuSelectPopupWindow2(mContext)
        popupWindow?.setOutSideDismiss(false)
        popupWindow?.setCallBack(object : TiKuSelectPopupWindow2.TikuSelectCallBack {
            override fun onYearSelect(year: String, tempYear: String) {

                // When year equals "-100" nothing is saved: a year dialog opens, and the year
                // picked there is passed back into the popup through refreshData(it).
                if ("-100" == year) {
                    DialogHelper.showYearSelectDialog(
                        context, true, tempYear
                    ) {
                        popupWindow?.refreshData(it)
                    }
                } else {
                    isSelectChanged = true
                    TiKuOnLineHelper.setHomeSelectYear(year)
                }
            }

            override fun onCaseSelect(vod: String) {
                TiKuOnLineHelper.setHomeSelectVod(vod)
                isSelectChanged = true
            }
        })

        // The popup opens below this bar only when it is not already showing, so repeated taps do
        // not open it again.
        select.setOnClickListener {
            if (UserUtils.isLogin()) {
                if (popupWindow == null || popupWindow?.isShowing == false) {
                    popupWindow?.refreshData()
                    popupWindow?.setPopupGravity(Gravity.BOTTOM)
                    popupWindow?.setAlignBackground(true)
                    popupWindow?.showPopupWindow(this)
                }
            }
        }
        question_home_tab.setTabData(mTitles)


        popupWindow?.setOnDismissListener(object :BasePopupWindow.OnDismissListener(){
            override fun onDismiss() {
                // The flag is cleared before the icon update and the post, so a later dismiss with
                // no new picks sends nothing.
                if (isSelectChanged){
                    isSelectChanged = false
                    setRightSelectIcon(TiKuOnLineHelper.getHomeSelectYear().isNullOrEmpty(),TiKuOnLineHelper.getHomeSelectVod().isNullOrEmpty())
                    EventBus.getDefault().post("HOME_SELECT_CHANGED")
                }
            }

        })
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private var currentPosition = 0
    fun initViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        // A tab tap moves the ViewPager and calls onPageChange; if the page really changes,
        // onPageSelected runs as well and calls onPageChange again.
        question_home_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(p: Int) {
                viewPager.currentItem = p
                mCallback?.onPageChange(p)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Page changes from swipes come through here. The search layout shows only on page 0,
            // and the segment tab is set to match, keeping both controls in step.
            override fun onPageSelected(p0: Int) {
                LogUtils.d("devtag",this,"QuestionBankTitleBar.onPageSelected","p0",p0)
                currentPosition = p0
                setVisibletRightLayout(currentPosition == 0)
                question_home_tab.currentTab = p0
                mCallback?.onPageChange(p0)
            }

        })
    }

    /**
     * The normal icon appears only when both the year and the vod are empty. If the year is empty
     * but a vod is saved, the active icon is shown.
     */
    private fun setRightSelectIcon(yearSelect: Boolean,vodSelect: Boolean){
        if (yearSelect && vodSelect){
            SkinManager.get().setImageDrawable(select,R.drawable.icon_home_choose_black_normal)
        }else{
            SkinManager.get().setImageDrawable(select,R.drawable.icon_home_choose_black_active)
        }
    }

    private fun setVisibletRightLayout(visiblet: Boolean){
        search_layout.visibility = if (visiblet)View.VISIBLE else View.GONE
    }

    fun setTitleBarCallBack(callback: TitleBarCallBack) {
        mCallback = callback
    }

    interface TitleBarCallBack {
        fun onSearchClick()
        fun onPageChange(position: Int) {}
    }

    fun setTabStyle() {
        CommonUtils.setTabStyle(question_home_tab)
    }

    /**
     * 设置搜索图标的显示隐藏
     */
    fun setSearchIcon(visiblet: Boolean) {
        tv_search.visibility = if (visiblet) View.VISIBLE else View.GONE
    }

    /**
     * 设置日期和专业筛选图的显示隐藏
     */
    fun setSelectIcon(visiblet: Boolean) {
        // Showing the icon reloads the popup data and redraws the icon from the saved filters.
        // Both show and hide then recheck the tab container.
        select.visibility = if (visiblet) View.VISIBLE else View.GONE
        if (visiblet){
            popupWindow?.refreshData()
            setRightSelectIcon(TiKuOnLineHelper.getHomeSelectYear().isNullOrEmpty(),TiKuOnLineHelper.getHomeSelectVod().isNullOrEmpty())
        }
        refreshTitleType()
    }

    /**
     * When the question tab for the current app type is null, nothing changes. When
     * is_show_sheet() is "1", rl_tab_con_2 is hidden. Otherwise it is shown and the pager is reset
     * to page 0.
     */
    fun refreshTitleType() {
        val currentTab =
            TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        if (currentTab != null) {
            if ("1" == currentTab.is_show_sheet()) {
                rl_tab_con_2.gone()
            } else {
                rl_tab_con_2.visible()
                // The empty listener makes the container clickable, so taps on it stop here.
                rl_tab_con_2?.setOnClickListener { }
                // viewPager is lateinit and only set by initViewPager; if this runs first, the
                // access throws and the exception is caught and printed.
                try {
                    viewPager.currentItem = 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Dismissing runs the dismiss listener, so any pending filter change is still applied and
     * posted.
     */
    fun changePopWindow(){
        popupWindow?.dismiss()
    }
}
