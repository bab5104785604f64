/*
 * Hosts a single stack of fragments in one content frame under a shared title bar that is inflated
 * into the toolbar when the activity is created. onCreate sets up the bar, status bar and skin
 * background, then adds the fragment from initFragment as the root screen, using the launching
 * intent's extras as its arguments. The setter methods change the bar's title, right-hand text and
 * icon, and the bar's visibility; every one of them goes through barView, so they only work after
 * onCreate. The skipToFragment methods push screens onto the back stack with slide animations, and
 * onBackPressed pops that stack before it lets the activity close.
 */
package com.lorlezo.lib_model.base.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.BarUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.util.MyScreenUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.annotation.Nullable

import kotlinx.android.synthetic.main.activity_base.*

/**
 * 该基类用于堆叠式跳转Activity
 */
@SuppressLint("CheckResult")
abstract class BaseFragmentActivity : BaseActivity(){

    // Skin colour resource applied to the window's decor view in onCreate; changeBgColor can later
    // apply another resource.
    private var bgColor: Int = R.color.white_ffffff
    // Root fragment; it is assigned in onCreate, and reading it earlier throws because it is
    // lateinit.
    private lateinit var mFragment: Fragment
    // Default bar inflated into the toolbar; it stays null until initDefaultBar runs, so the bar
    // setters do nothing before then.
    @Nullable
    var barView: View? = null
    // Loading dialog, created on the first call to showWaitDialog and then reused.
    var dialog: PromptDialog? = null

    // The layout must provide the toolbar and contentFrame views that the synthetic import binds
    // to.
    override fun initLayout(): Int {
        return R.layout.activity_base
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the fragment is added, so the content margins are already set when the first
        // screen lays out.
        initDefaultBar()
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        SkinManager.get().setViewBackground(window.decorView, bgColor)
        // The status bar icon style follows the current night mode setting.
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(mActivity)
        } else {
            StatusBarUtil.setLightMode(mActivity)
        }
        mFragment = initFragment()
        // Passes the launching intent's extras straight to the root fragment.
        mFragment.arguments = mActivity.intent.extras
        // On recreation the FragmentManager restores its own fragments, so adding the root again
        // would put a second copy on the stack.
        if (savedInstanceState == null) {
            addFragment(mFragment, R.id.contentFrame)
        }
    }

    /**
     * 改变背景颜色
     */
    open fun changeBgColor(resId: Int) {
        SkinManager.get().setViewBackground(window.decorView, resId)
    }

    /**
     * 显示加载弹出框
     */
    fun showWaitDialog(content: String) {
        // A local copy lets the null check and the isShowing call use the same reference.
        val d = dialog
        if (d == null) {
            dialog = PromptDialog(mActivity)
            dialog?.showLoading(content, false)
        } else {
            // If the dialog is already showing, the new content is ignored and the current text
            // stays.
            if (!d.isShowing) {
                dialog?.showLoading(content, false)
            }
        }
    }

    /**
     * 隐藏加载对话框
     */
    fun hideDialog() {
        // Only dismisses a dialog that is showing; the instance is kept for the next
        // showWaitDialog call.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismissImmediately()
        }
    }

    abstract fun initFragment(): Fragment

    private fun initDefaultBar() {
        // Passing toolbar as the root attaches the inflated bar to it, and the return value is the
        // toolbar itself.
        barView = LayoutInflater.from(mActivity).inflate(R.layout.bar_default, toolbar)
        val r = toolbar.layoutParams as FrameLayout.LayoutParams
        // Pushes the toolbar down below the translucent status bar.
        r.topMargin = BarUtils.getStatusBarHeight()
        val c = contentFrame.layoutParams as FrameLayout.LayoutParams
        // The content starts below both bars; for example, a 24px status bar and a toolbar height
        // of 48px give a top margin of 72.
        c.topMargin =  r.height + BarUtils.getStatusBarHeight()
        // The back area runs the same back handling as the system key, so it pops the fragment
        // stack first.
        barView?.findViewById<RelativeLayout>(R.id.rl_back)?.clickWithTrigger {onBackPressed()}
    }

    open fun setDefaultTitle(title: String?) {
        barView?.findViewById<TextView>(R.id.tv_title)?.text = title
    }

    open fun setDefaultTitle(title: String?, tf:Typeface) {
        barView?.findViewById<TextView>(R.id.tv_title)?.run {
            text = title
            typeface = tf
        }
    }

    open fun hideTitleBottomLine(){
        barView?.findViewById<View>(R.id.line)?.gone()
    }

    open fun getDefaultTitle(): TextView? {
        return barView?.findViewById(R.id.tv_title)
    }

    open fun getRightIconLayout(): RelativeLayout? {
        return barView?.findViewById(R.id.rl_right)
    }

    @SuppressLint("CheckResult")
    open fun setHideDefaultayout() {
        (contentFrame.layoutParams as FrameLayout.LayoutParams).topMargin = 0
        toolbar.visibility = View.GONE
    }

    open fun setShowDefaultayout() {
        toolbar.visibility = View.VISIBLE
        // Repeats the margin calculation from initDefaultBar, because setHideDefaultayout set the
        // content margin to zero.
        val r = toolbar.layoutParams as FrameLayout.LayoutParams
        r.topMargin = BarUtils.getStatusBarHeight()
        val c = contentFrame.layoutParams as FrameLayout.LayoutParams
        c.topMargin = r.height + BarUtils.getStatusBarHeight()
    }

    // Shows tv_right_text inside rl_right and hides the icon; i is a colour resource that goes
    // through the skin manager.
    open fun setDefaultRightText(value: String, i: Int, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_text)?.run {
                text = value
                visibility = View.VISIBLE
            }
            SkinManager.get().setTextViewColor(barView?.findViewById(R.id.tv_right_text), i)
            findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
            // throttleFirst passes only the first click in each 300 ms window, so a double tap
            // fires onNext once.
            RxView.clicks(findViewById(R.id.rl_right))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }

    // Uses the second right text view, which sits apart from rl_right, and leaves the icon and the
    // first text as they are.
    open fun setDefaultRightText2(value: String, i: Int, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_text_2)?.run {
                text = value
            }
            SkinManager.get().setTextViewColor(findViewById(R.id.tv_right_text_2), i)
            findViewById<TextView>(R.id.tv_right_text_2)?.visibility = View.VISIBLE
            RxView.clicks(findViewById(R.id.tv_right_text_2))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }

    // The drawable is set as the text view's background, and the text is fixed at 12sp; clicks go
    // through clickWithTrigger instead of RxView.
    open fun setDefaultRightTextDraw(drawable: Int, value: String, i: Int, onNext: Consumer<Any>?) {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.run {
            text = value
            SkinManager.get().setTextViewColor(this, i)
            SkinManager.get().setViewBackground(this, drawable)
            textSize = 12f
            visibility = View.VISIBLE
        }
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.GONE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.clickWithTrigger { onNext?.accept(it) }
    }

    // Lets the second right text wrap to at most two lines, aligned to the start; the text size
    // defaults to 15.
    open fun setDefaultRightTextMoreLine(value: String, i: Int,textSize:Float=15f, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_text_2)?.run {
                setSingleLine(false)
                maxLines = 2
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                text = value
                this.textSize = textSize
                visibility = View.VISIBLE
            }
            SkinManager.get().setTextViewColor(findViewById(R.id.tv_right_text_2), i)
            RxView.clicks(findViewById(R.id.tv_right_text_2))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }

    // RxView.clicks installs its own click listener on rl_back; barView must already be inflated,
    // or the !! throws.
    open fun setBackClick(onNext: Consumer<Any>?) {
        RxView.clicks(barView!!.findViewById(R.id.rl_back))
            .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
    }

    // Text-only variant: it makes the text visible but attaches no click handling.
    open fun setDefaultRightText(value: String) {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.text = value
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility = View.VISIBLE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.GONE
    }

    // The icon image is applied as the background of tv_right_icon through the skin manager, and
    // the right text is hidden.
    open fun setDefaultRightIcon(value: Int, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_text)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
            SkinManager.get().setViewBackground(findViewById(R.id.tv_right_icon), value)
            RxView.clicks(findViewById(R.id.rl_right))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }

    // Hides the whole right-hand area: both views and their container.
    open fun setHideRightIcon() {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility = View.GONE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.GONE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.GONE
    }

    open fun setHideRightText2() {
        barView?.findViewById<TextView>(R.id.tv_right_text_2)?.visibility = View.GONE
    }

    // Shows the text and the icon together inside rl_right.
    open fun setShowRightIcon() {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility = View.VISIBLE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility = View.VISIBLE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility = View.VISIBLE
    }

    open fun setShowRightIconWithoutText() {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility =
            View.GONE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility =
            View.VISIBLE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility =
            View.VISIBLE
    }

    open fun setShowRightTextWithoutIcon() {
        barView?.findViewById<TextView>(R.id.tv_right_text)?.visibility =
            View.VISIBLE
        barView?.findViewById<TextView>(R.id.tv_right_icon)?.visibility =
            View.GONE
        barView?.findViewById<RelativeLayout>(R.id.rl_right)?.visibility =
            View.VISIBLE
    }

    // Height and width are converted with MyScreenUtils.dp360ToPx before they are set on the
    // icon's layout params; rl_right's visibility is left unchanged.
    open fun setRightIconSize(height: Int, width: Int, value: Int, onNext: Consumer<Any>?) {
        barView?.run {
            findViewById<TextView>(R.id.tv_right_icon)?.run {
                layoutParams.height = MyScreenUtils.dp360ToPx(height)
                layoutParams.width = MyScreenUtils.dp360ToPx(width)
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_right_text)?.visibility = View.GONE
            SkinManager.get().setViewBackground(findViewById(R.id.tv_right_icon), value)
            RxView.clicks(findViewById(R.id.rl_right))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { onNext?.accept(it) }
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    // Opens a transaction, lets func add its operations and commits it; commit is asynchronous, so
    // the change is not applied by the time this returns.
    fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
        beginTransaction().func().commit()
    }

    /**
     * 加载fragment
     */
    fun AppCompatActivity.addFragment(fragment: androidx.fragment.app.Fragment, frameId: Int) {
        // Tags the fragment with its class name so it can be found again with findFragmentByTag.
        supportFragmentManager.inTransaction { add(frameId, fragment, fragment.javaClass.name) }
    }

    /**
     * 显示fragment
     */
    fun AppCompatActivity.showFragment(fragment: androidx.fragment.app.Fragment) {
        supportFragmentManager.inTransaction { show(fragment) }
    }

    /**
     * 隐藏fragment
     */
    fun AppCompatActivity.hideFragment(fragment: androidx.fragment.app.Fragment) {
        supportFragmentManager.inTransaction { hide(fragment) }
    }

    /**
     * 替换fragment
     */
    fun AppCompatActivity.replaceFragment(fragment: androidx.fragment.app.Fragment, frameId: Int) {
        // Replace removes whatever is in the frame; without a back stack entry the change cannot
        // be undone with back.
        supportFragmentManager.inTransaction{replace(frameId, fragment) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment currently in contentFrame receives the result, so results reach the top
        // screen of the stack.
        val fragment = supportFragmentManager.findFragmentById(R.id.contentFrame)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 去下一级界面
     */
    fun skipToFragment(currentFragment: androidx.fragment.app.Fragment, newFragment: androidx.fragment.app.Fragment) {
        // Replaces the frame's content and records the step under the name "next", so back
        // restores the previous fragment; the four animations are enter, exit, pop enter and pop
        // exit.
        supportFragmentManager.inTransaction {
            setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out
            )
                .replace(R.id.contentFrame, newFragment).addToBackStack("next")
        }
    }

    /**
     * 去下一级界面
     */
    fun skipToFragment(newFragment: androidx.fragment.app.Fragment) {
        // Same transaction as the two-fragment overload, without taking the current fragment.
        supportFragmentManager.inTransaction {
            setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out
            )
                .replace(R.id.contentFrame, newFragment).addToBackStack("next")
        }
    }

    /**
     * 去下一级界面
     */
    fun skipToFragment(currentFragment: androidx.fragment.app.Fragment, newFragment: androidx.fragment.app.Fragment, fragmentName: String) {
        // Hiding instead of replacing keeps the current fragment and its views alive under the new
        // one; popping the stack removes the new fragment and shows the old one again.
        supportFragmentManager.inTransaction{
            setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out
            )
                .hide(currentFragment)
                .add(R.id.contentFrame, newFragment, fragmentName)
                .addToBackStack(null)
        }
    }

    /**
     * 去下一级界面
     */
    fun skipToFragmentAnimation(
        currentFragment: Fragment,
        newFragment: Fragment,
        fragmentName: String
    ) {
        // Same hide-and-add transaction as skipToFragment with a fragment name.
        supportFragmentManager.inTransaction {
            setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out
            )
                .hide(currentFragment)
                .add(R.id.contentFrame, newFragment, fragmentName)
                .addToBackStack(null)
        }
    }

    override fun onBackPressed() {
        // This counts back stack entries, not fragments; the root fragment added in onCreate has
        // no entry.
        val mFragmentList = supportFragmentManager.backStackEntryCount
        if (mFragmentList > 0) {
            // Pops synchronously, so the previous fragment is back before this method returns.
            supportFragmentManager.popBackStackImmediate()
        } else {
            // With no entries left, the default handling runs and usually finishes the activity.
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The status bar height can change with the configuration, so the margins are
        // recalculated; a hidden toolbar keeps the content margin at zero.
        if(toolbar.visibility == View.VISIBLE){
            val r = toolbar.layoutParams as FrameLayout.LayoutParams
            r.topMargin = BarUtils.getStatusBarHeight()
            val c = contentFrame.layoutParams as FrameLayout.LayoutParams
            c.topMargin =  r.height + BarUtils.getStatusBarHeight()
        }
    }
}
