/*
 * Provides shared fragment plumbing: the host captured in onAttach, EventBus registration from
 * onCreate to onDestroy, a lazily built wait dialog, and toasts. The framework's call order sets
 * mActivity and mView before initView runs.
 */
package com.lorlezo.lib_model.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog
import com.trello.rxlifecycle2.components.support.RxFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment base: inflates initLayoutId (inside the empty/error frame when isUseEmptyView), calls
 * initView once the activity is created, and receives String events through receiveEvent.
 */
abstract class BaseFragment : RxFragment() {
    /**
     * The JVM getter is renamed because the default getter name would clash with getMActivity
     * below; Java callers use getHostActivity.
     */
    @get:JvmName("getHostActivity")
    lateinit var mActivity: AppCompatActivity
    lateinit var mView: View
    var rlEmpty: View? = null
    var rlEmptyError: View? = null
    var frameContent: View? = null
    var waitDialog: PromptDialog? = null

    fun getMActivity(): AppCompatActivity = mActivity

    abstract fun initLayoutId(): Int

    abstract fun initView()

    open fun initData() {}

    open fun isUseEmptyView(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws on a second register of the same subscriber, and this check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isUseEmptyView()) {
            mView = inflater.inflate(R.layout.fragment_base_empty, container, false)
            frameContent = mView.findViewById(R.id.frameContent)
            rlEmpty = mView.findViewById(R.id.rlEmpty)
            rlEmptyError = mView.findViewById(R.id.rlEmptyError)
            // attachToRoot is true, so the page is added to frameContent now and mView stays the
            // wrapper that holds the empty and error panels.
            inflater.inflate(initLayoutId(), frameContent as ViewGroup, true)
        } else {
            mView = inflater.inflate(initLayoutId(), container, false)
        }
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs each time the view is created, so initView runs again on the new views after a
        // return from the back stack.
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiveEvent(selectTagEvent: String) {
    }

    open fun postEventResume() {
        onEventResume()
    }

    open fun onEventResume() {}

    open fun getIntentData(): Bundle? = arguments

    fun showWaitDialog(content: String) {
        val d = waitDialog ?: PromptDialog(mActivity).also { waitDialog = it }
        if (!d.isShowing) {
            d.showLoading(content, false)
        }
    }

    fun hideDialog() {
        if (waitDialog?.isShowing == true) {
            waitDialog?.dismissImmediately()
        }
    }

    fun finishActivity() {
        activity?.finish()
    }

    /** Closes the screen after a moment, so that a message shown just before can be read. */
    fun finishActivityLater() {
        // Runs 1500 ms later. If the fragment has lost its activity by then, activity is null and
        // nothing happens.
        mView.postDelayed({ activity?.finish() }, 1500)
    }

    fun showError(content: String) {
        ToastUtils.showShort(content)
    }

    fun showSuccess(content: String) {
        ToastUtils.showShort(content)
    }

    override fun onDestroyView() {
        hideDialog()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registration in onCreate, so String events keep arriving while only the view
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
