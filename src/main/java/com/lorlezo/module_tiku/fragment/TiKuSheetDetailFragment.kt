/*
 * Drives a question sheet's detail screen: a collapsing header with title, description and images,
 * and a pager holding one SheetDetailItemFragment. The presenter loads data and calls back through
 * the View methods, which store sheet state in an activity-scoped SheetDetailViewModel that other
 * fragments of the same activity can read. initView must run first, because it creates the view
 * model and helpers that the callbacks and click handlers use. The wrong-answer, note, collect and
 * comment actions go ahead only for a logged-in user with an unlocked sheet. Otherwise the unlock
 * flow opens, and a successful unlock is reported to the presenter with a code.
 */
package com.lorlezo.module_tiku.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.palette.graphics.Palette

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusActionBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.SheetExportHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku.contract.TiKuSheetDetailContract
import com.lorlezo.module_tiku.presenter.TiKuSheetDetailPresenter
import com.lorlezo.module_tiku.viewmodel.SheetDetailViewModel
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_tiku_sheet_detail.*

import java.lang.ref.WeakReference

class TiKuSheetDetailFragment : BasePresenterFragment<String, TiKuSheetDetailContract.View, TiKuSheetDetailContract.Presenter>(), TiKuSheetDetailContract.View {

    /**
     * Assigned in initView, so reading it earlier throws; obtained from the activity's store, so
     * it is shared across the activity's fragments.
     */
    lateinit var viewModel:SheetDetailViewModel
    private val mPresenter = TiKuSheetDetailPresenter()
    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    var exportHelper: SheetExportHelper? = null
    private var unlockHelper: UnlockHelper?= null
    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_sheet_detail
    }


    override fun getPresenter(): TiKuSheetDetailPresenter {
        return mPresenter
    }

    override fun initView() {

        // Pads the toolbar by the status bar height so its content starts below the status bar.
        toolbar.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        ll_header_1.topNewMarginStatusActionBarHeight(SizeUtils.dp2px(5f))
        // Scoped to mActivity rather than this fragment, so the same instance outlives this
        // fragment's view.
        viewModel = ViewModelProvider(mActivity).get(SheetDetailViewModel::class.java)
        exportHelper = SheetExportHelper(mActivity)
        (mActivity as TiKuSheetDetailsActivity).setHideDefaultayout()
        unlockHelper = UnlockHelper(mActivity)
        rb_redo.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
        // Registers the app bar listener that onDestroyView removes, so the two must stay paired.
        addListener()
        initViewPager()
    }

    override fun updateView() {
        hideDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same lazy instance that addListener added; the safe call guards against the
        // synthetic view already being null.
        app_bar?.removeOnOffsetChangedListener(barStateChangeLis)
    }

    /**
     * Only EXPANDED and COLLAPSED change visibility, so intermediate scroll states keep whatever
     * was shown last.
     */
    private fun onStateChanged(state: AppBarStateChangeListener.State) {
        if (state == AppBarStateChangeListener.State.EXPANDED) {
            titleName.gone()
            ll_title_right.visible()
        } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
            titleName.visible()
            ll_title_right.gone()
        }
    }

    override fun showTitle(title: String) {
        // Kept in the view model so code sharing it can read the sheet name.
        viewModel.sheetName = title
        tv_title.text = title
        titleName.text = title
    }

    override fun showExport(isShow: Boolean) {
        if (isShow) {
            tv_print_papers.visible()
        } else {
            tv_print_papers.gone()
        }
    }

    override fun showDesc(desc: String) {
        etv_des.setText(desc)
    }

    override fun showSheetBg(resId: Int) {
        val target = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // The cast assumes Glide delivers a BitmapDrawable for this resource; Palette
                // needs the bitmap.
                val bitmap = (resource as BitmapDrawable).bitmap
                iv_sheet_bg.setImageBitmap(bitmap)
                // 根据背景图取色，设置折叠后的标题栏颜色
                Palette.from(bitmap).generate { palette ->
                    palette?.getDarkVibrantColor(Color.GRAY)
                            ?.let {
                                // Palette generates asynchronously, so the toolbar layout may be
                                // gone by now; the dark vibrant colour falls back to grey.
                                toolbar_layout?.setContentScrimColor(it)
                                toolbar_layout?.setStatusBarScrimColor(it)

                            }
                }
            }
        }

        GlideApp.with(mActivity).load(resId).into(target)
        iv_sheet_bg.applyNightMode()
    }

    override fun showHeaderImg(img: String) {
        GlideApp.with(mActivity).load(img).apply(GlideHelp.defaultOptions()).into(iv_pic)
        iv_pic.applyNightMode()
    }


    override fun unlockSheet() {
        // Does nothing until showDetailData has stored a non-null sheet in the view model.
        viewModel.sheetInfoNewBean?.let {
            // The second argument is true only when is_pay is exactly "1".
            unlockHelper?.init(it,it.is_pay == "1")
                    ?.listener(object : UnlockHelper.Callback {
                        override fun onShareSuccess() {
                            // Each unlock path sends its own code to clearLock: share success
                            // sends "1", market success sends "40".
                            mPresenter.clearLock("1")
                        }
                        override fun onMarketSuccess() {
                            mPresenter.clearLock("40")
                        }
                    })
                    ?.showUnlock()
        }
    }

    override fun onEventResume() {
        iv_pic.applyNightMode()
    }


    /**
     * Events are plain strings, and unmatched ones are ignored; both payment spellings trigger a
     * reload through the presenter.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change"-> {
                postEventResume()
            }
            "pay_sucess", "wx_pay_success" -> {
                mPresenter.refresh()
            }
        }
    }

    private fun initViewPager() {
        // Uses the child fragment manager and this fragment's lifecycle, so the pages belong to
        // this fragment.
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager.adapter = mViewPagerAdapter
    }

    private fun addListener() {
        rl_back.clickWithTrigger {
            mActivity.finish()
        }
        rb_redo.clickWithTrigger {
            // For a user who is not logged in, the click does nothing here.
            if (UserUtils.isLogin()) {
                showDialog()
            }
        }
        ll_wrong.clickWithTrigger {
            // && short-circuits, so the unlock check, which may open the unlock dialog, runs only
            // for logged-in users.
            if (UserUtils.isLogin() && checkSheetIsUnlock()) {
                mPresenter.goToWrong()
            }
        }
        ll_note.clickWithTrigger {
            if (UserUtils.isLogin() && checkSheetIsUnlock()) {
                mPresenter.goToNote()
            }
        }
        ll_collect.clickWithTrigger {
            if (UserUtils.isLogin() && checkSheetIsUnlock()) {
                mPresenter.goToCollect()
            }
        }
        ll_comment.clickWithTrigger {
            if (UserUtils.isLogin() && checkSheetIsUnlock()) {
                mPresenter.goToComment()
            }
        }
        tv_print_papers.clickWithTrigger {
            // Reads the presenter's sheetInfo, not the view model's copy, and is a no-op until it
            // is loaded.
            mPresenter.sheetInfo?.let { bean ->
                exportHelper?.showExport(bean,mPresenter.appId,mPresenter.appType)
            }
        }
        app_bar?.addOnOffsetChangedListener(barStateChangeLis)
    }

    /**
     * Always returns true, whatever the screen state.
     */
    fun onBackPressed(): Boolean = true

    /**
     * Only the exact string "1" counts as unlocked; a null sheetInfo or any other value opens the
     * unlock flow and returns false.
     */
    private fun checkSheetIsUnlock(): Boolean {
        if (mPresenter.sheetInfo?.is_unlock == "1") {
            return true
        }
        unlockSheet()
        return false
    }

    private fun showDialog() {
        // The callback's isCheck is passed on, and records are cleared only when the view model
        // already holds sheetQuestionBean1.
        DialogHelper.showQReworkDialog(mActivity as Context, countGray = false, clickListener = { isCheck ->
            viewModel.sheetQuestionBean1?.let { bean ->
                mPresenter.clearAnswerRecord(isCheck, bean)
            }

        })
    }
    /**
     * A null info leaves the screen unchanged.
     */
    override fun showDetailData(info: SheetInfoNewBean?) {
        if (info!=null){
            viewModel.sheetInfoNewBean = info
            ll_header_2.visible()
            // titles and fragments each hold one entry in matching order, giving a single tab over
            // the single page.
            val titles = arrayListOf("全部")
            val fragments = arrayListOf<Fragment>()
            // is_test_see is turned into a boolean that is true only for "1".
            fragments.add(SheetDetailItemFragment.getInstance(info.getSheet_id(),info.getSheet_type(),info.is_unlock,info.is_level,mPresenter.appId,mPresenter.appType,info.is_test_see == "1"))
            mViewPagerAdapter?.setData(fragments)
            sl_tab.setViewPager(view_pager,*titles.toTypedArray())
            // For example, is_level "0" with is_unlock "1" shows the redo button; is_level "1"
            // hides it whatever the unlock state.
            if ("0" == info.is_level && "1" == info.is_unlock) {
                rb_redo.visible()
            } else {
                rb_redo.gone()
            }
        }
    }


    fun addSheetUserNum() {
        mPresenter.addSheetUserNum()
    }

    /**
     * Forwards app bar state changes to the fragment's private onStateChanged; f is resolved once,
     * at construction.
     */
    private class AppBarStateChangeLis(frag: TiKuSheetDetailFragment) : AppBarStateChangeListener() {

        val f = WeakReference(frag).get()
        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            f?.onStateChanged(state)
        }
    }

    /**
     * lazy creates one instance on first use in addListener, so onDestroyView later removes the
     * same object.
     */
    private val barStateChangeLis: AppBarStateChangeLis by lazy {
        AppBarStateChangeLis(this)
    }
}
