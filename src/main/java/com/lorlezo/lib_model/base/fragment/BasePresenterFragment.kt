/*
 * Provides an MVP fragment base that attaches a presenter to the fragment and starts its first
 * load, either immediately or deferred until the page becomes visible. It also wires an optional
 * pull-to-refresh layout to that same presenter. It builds the empty, network-error, not-logged-in
 * and loading placeholders and toggles the content layers inherited from BaseFragment. The flags
 * isTakeView and isUserLoad coordinate setUserVisibleHint with onActivityCreated so that a
 * deferred first refresh runs once, and only after the presenter holds the view. onDestroyView
 * disposes Rx subscriptions and detaches the presenter.
 */
package com.lorlezo.lib_model.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.widget.RoundButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.BaseApplication

/**
 * MVP模式的fragment基类
 */
abstract class BasePresenterFragment<M, V : IView, P : IPresenter<V>> : BaseFragment(),
    IBaseRefreshView<M> {
    /**
     * Set true once the first refresh has run through the visibility path; nothing shown resets
     * it, so that path refreshes at most once per fragment instance.
     */
    var isUserLoad = false
    /**
     * When true, the first refresh waits for userVisibleHint; a subclass must set it before
     * onActivityCreated for it to take effect.
     */
    var isUserVisibleHintLoad = false
    /**
     * True from takeView in onActivityCreated until dropView in onDestroyView; it stops
     * setUserVisibleHint from refreshing while the presenter has no view.
     */
    var isTakeView: Boolean = false
    /**
     * Only the act of posting matters, not the value; postValue works from any thread, and several
     * posts made before the main thread runs are delivered as one change.
     */
    private val baseRefreshState = MutableLiveData<Int>()
    /**
     * Null until onActivityCreated, so addDispose calls made earlier are silently dropped; a fresh
     * instance is created each time the view is recreated.
     */
    var compositeDisposable: CompositeDisposable? = null
    /**
     * Both layouts stay null unless isRefresh() is true, which turns every refresh and
     * empty-layout call on them into a no-op.
     */
    var mRefreshLayout: SmartRefreshLayout? = null
    var mLayoutNull: ViewGroup? = null

    override fun postEventResume() {
        baseRefreshState.postValue(1)
    }

    override fun getIntentData(): Bundle? = arguments

    /**
     * The presenter receives the view and its arguments before any refresh, so callbacks from the
     * first load can reach this fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        compositeDisposable = CompositeDisposable()
        getPresenter()?.takeView(this as V)
        isTakeView = true
        getPresenter()?.initData(arguments)
        super.onActivityCreated(savedInstanceState)
        // With deferred loading, the first refresh waits until the fragment is visible; otherwise
        // it loads here once.
        if (!isUserVisibleHintLoad) {
            getPresenter()?.refresh()
        } else if (userVisibleHint && !isUserLoad) {
            getPresenter()?.refresh()
            isUserLoad = true
        }
        // Runs after the first refresh has been requested, so subclass setup must not depend on
        // the result having arrived.
        initData()
        // The observer is bound to the view's lifecycle, so onEventResume only fires while the
        // view exists and is at least started; it is removed when the view is destroyed.
        baseRefreshState.observe(viewLifecycleOwner,Observer {
            onEventResume()
        })
    }

    /**
     * findViewById must run first because setRefreshLayout works on the mRefreshLayout it assigns.
     */
    override fun initView() {
        findViewById()
        setRefreshLayout()
    }

    /**
     * Refreshable layouts must contain layoutNull and refreshLayout; if either is missing, the
     * non-null cast throws.
     */
    open fun findViewById() {
        if (isRefresh()) {
            mLayoutNull = mView.findViewById<View>(R.id.layoutNull) as ViewGroup
            mRefreshLayout = mView.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout

        }
    }

    abstract fun getPresenter(): IPresenter<V>?

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Example in a pager: when page 2 is first shown, the hint turns true, the refresh runs
        // and isUserLoad becomes true, so swiping back to it later does not reload.
        if (userVisibleHint && isUserVisibleHintLoad && !isUserLoad && isTakeView) {
            getPresenter()?.refresh()
            isUserLoad = true
        }
    }

    /**
     * Load-more is always disabled; pull-to-refresh is enabled only when isRefresh() is true and
     * calls the presenter's refresh.
     */
    open fun setRefreshLayout() {
        mRefreshLayout?.setEnableRefresh(isRefresh())
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshListener {
            getPresenter()?.refresh()
        }
    }

    open fun isRefresh(): Boolean {
        return false
    }

    override fun hideRefresh() {
        mRefreshLayout?.finishRefresh()
    }

    /**
     * The value is ignored here; subclasses override this to render it and should still finish the
     * refresh.
     */
    override fun showRefreshSuccess(value: M) {
        mRefreshLayout?.finishRefresh(true)
    }

    /**
     * Replaces whatever mLayoutNull held with the default empty view but leaves its visibility
     * unchanged.
     */
    override fun showRefreshFail() {
        mLayoutNull?.removeAllViews()
        mLayoutNull?.addView(showNullDataView())
        mRefreshLayout?.finishRefresh(false)
    }

    /**
     * Returns a detached view inflated without a parent, so the root's XML layout params are not
     * applied.
     */
    fun showNullNetworkView(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_network, null)
        val btnRefresh = view.findViewById<View>(R.id.btnRefresh) as Button
        btnRefresh.clickWithTrigger {
            getPresenter()?.refresh()
        }
        return view
    }

    open fun showNullDataView(): View {
        return LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
    }
    open fun showNullDataView(iconResId: Int): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        SkinManager.get().setImageDrawable(view.findViewById(R.id.iv_img), iconResId)
        return view
    }
    /**
     * A null bgColor keeps the layout's own background; colour arguments are resource ids resolved
     * through SkinManager so that they follow the active skin.
     */
    open fun showNullDataView(iconResId: Int,content:String,contentColor: Int,bgColor:Int? = null): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        SkinManager.get().setImageDrawable(view.findViewById(R.id.iv_img), iconResId)
        if(null != bgColor){
            view.setBackgroundColor(SkinManager.get().getColor(bgColor))
        }
        val view1:TextView = view.findViewById(R.id.tv_content)
        view1.text = content
        view.findViewById<TextView>(R.id.tv_content).setTextColor(SkinManager.get().getColor(contentColor))
        return view
    }
    open fun showNullTopDataView(iconResId: Int,content:String,contentColor: Int,bgColor:Int? = null): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_top_data, null)
        SkinManager.get().setImageDrawable(view.findViewById(R.id.iv_img), iconResId)
        if(null != bgColor){
            view.setBackgroundColor(SkinManager.get().getColor(bgColor))
        }
        val view1:TextView = view.findViewById(R.id.tv_content)
        view1.text = content
        view1.setTextColor(SkinManager.get().getColor(contentColor))
        // The parent of tv_content must be a LinearLayout, otherwise this cast throws; with a
        // 2000px app height, the bottom margin becomes 500px.
        val params = view1.layoutParams as LinearLayout.LayoutParams
        params.bottomMargin = ScreenUtils.getAppScreenHeight()/4
        view1.layoutParams = params
        return view
    }
    open fun showSchoolNullDataView(): View {
        return LayoutInflater.from(mActivity).inflate(R.layout.null_data_school, null)
    }

    open fun showNotLoginView(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.not_login_view, null)
        view.findViewById<LinearLayout>(R.id.ll_login).clickWithTrigger {
            // Falls back to the regular login screen when one-click verification is unavailable,
            // and opens the one-click login otherwise.
            if (!JVerificationInterface.checkVerifyEnable(BaseApplication.context())){
                ARouter.getInstance().build("/lib_model/LoginActivity").navigation()
            }else{
                ARouter.getInstance().build("/lib_model/LoginOneClickActivity").navigation()
            }
        }
        return view
    }
    open fun showLogoNullDataView(content:String): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        // Sets the params explicitly because parentless inflation leaves the view without any; the
        // icon is then forced to 70dp square.
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        SkinManager.get().setImageDrawable(view.findViewById(R.id.iv_img), R.drawable.search_no_data)
        view.findViewById<ImageView>(R.id.iv_img).layoutParams =
            LinearLayout.LayoutParams(SizeUtils.dp2px(70f), SizeUtils.dp2px(70f))
        val textView = view.findViewById<TextView>(R.id.tv_content)
        textView.text = content
        return view
    }
    open fun showClickNullDataView(resId:Int,content:String,click:(()->Unit)?): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_click_data, null)
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        SkinManager.get().setImageDrawable(view.findViewById(R.id.iv_img), resId)
        val textView = view.findViewById<TextView>(R.id.tv_content)
        textView.text = content
        // A null click still shows the tappable row but does nothing when it is tapped.
        view.findViewById<LinearLayout>(R.id.ll_click).clickWithTrigger {
            click?.invoke()
        }
        return view
    }


    open fun showNullDataView(content: String): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        view.findViewById<TextView>(R.id.tv_content).text = content
        return view
    }

    open fun showWriteNullDataView(content: String): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data_white, null)
        view.findViewById<TextView>(R.id.tv_content).text = content
        return view
    }

    /**
     * Works on BaseFragment's rlEmpty, rlEmptyError and frameContent rather than on mLayoutNull.
     */
    fun showNullDataLayout() {
        rlEmptyError?.visibility = View.GONE
        rlEmpty?.visibility = View.VISIBLE
        frameContent?.visibility = View.GONE
    }

    /**
     * Unlike showNullDataLayout, this fills and reveals mLayoutNull, so it does nothing when
     * isRefresh() is false.
     */
    fun showNullNetworkLayout() {
        mLayoutNull?.removeAllViews()
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_network, null)
        val btnRefresh = view.findViewById<View>(R.id.btnRefresh) as Button
        btnRefresh.clickWithTrigger {
            getPresenter()?.refresh()
        }
        mLayoutNull?.addView(view)
        mLayoutNull?.visibility = View.VISIBLE
    }


    fun hideNullLayout() {
        rlEmptyError?.visibility = View.GONE
        rlEmpty?.visibility = View.GONE
        frameContent?.visibility = View.VISIBLE
    }

    fun addDispose(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    /**
     * Replaces all existing padding: top becomes the status-bar height and the other sides become
     * zero.
     */
    fun setSmartPadding(view: View?) {
        mActivity.let {
            view?.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
    }

    override fun showLoadDataNetError(listener: () -> Unit) {
        rlEmptyError?.visibility = View.VISIBLE
        frameContent?.visibility = View.GONE
        rlEmptyError?.findViewById<ImageView>(R.id.iv_error)?.visibility = View.VISIBLE
        rlEmptyError?.findViewById<ProgressBar>(R.id.progress_error)?.visibility = View.GONE
        val retry = rlEmptyError?.findViewById<RoundButton>(R.id.rb_retry)
        retry?.let {
            it.visibility = View.VISIBLE
            // throttleFirst passes only the first click in each 300ms window, so a rapid double
            // tap retries once; the subscription is disposed with the view.
            val disposable = RxView.clicks(it).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    listener.invoke()
                }
            addDispose(disposable)
        }
        rlEmptyError?.findViewById<TextView>(R.id.tv_tips_error)?.run {
            visibility = View.VISIBLE
            text = StringUtils.getString(com.lorlezo.lib_common.R.string.network_error_hint_info)
        }
    }

    /**
     * Shows the progress bar in place of the error icon and hides retry, while keeping the same
     * hint text visible.
     */
    override fun showLoadDataNetLoading() {
        rlEmptyError?.visibility = View.VISIBLE
        frameContent?.visibility = View.GONE
        rlEmptyError?.findViewById<ImageView>(R.id.iv_error)?.visibility = View.GONE
        rlEmptyError?.findViewById<ProgressBar>(R.id.progress_error)?.visibility = View.VISIBLE
        val retry = rlEmptyError?.findViewById<RoundButton>(R.id.rb_retry)
        retry?.visibility = View.GONE
        rlEmptyError?.findViewById<TextView>(R.id.tv_tips_error)?.run {
            visibility = View.VISIBLE
            text = StringUtils.getString(com.lorlezo.lib_common.R.string.network_error_hint_info)
        }
        // Swallow clicks on the loading overlay
        rlEmptyError?.setOnClickListener { }
    }

    /**
     * Only the error/loading overlay is hidden; an empty layer shown through rlEmpty stays as it
     * is.
     */
    override fun showLoadDataNetSuccess() {
        rlEmptyError?.visibility = View.GONE
        frameContent?.visibility = View.VISIBLE
    }

    fun showMessageDialog(
        content: String = "是否确认？",
        cancel: String = "取消",
        confirm: String = "确认",
        rightBtnColor: Int = R.color.blue_3982f7,
        cancelable: Boolean = true,
        listener: (Boolean) -> Unit
    ) {
        // DialogHelper takes cancelable before the button colour, which is the reverse of this
        // method's parameter order.
        DialogHelper.showDialog(
            mActivity,
            content,
            cancel,
            confirm,
            cancelable,
            rightBtnColor,
            listener
        )
    }

    override fun onDestroyView() {
        // Subscriptions are disposed first, then the presenter is detached; clearing isTakeView
        // blocks visibility-triggered refreshes until the next onActivityCreated.
        compositeDisposable?.dispose()
        super.onDestroyView()
        isTakeView = false
        getPresenter()?.dropView()
    }

}
