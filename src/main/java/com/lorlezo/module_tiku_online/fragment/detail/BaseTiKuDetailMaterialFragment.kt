/*
 * Base fragment for one question page that can show a shared reading material above the question.
 * It takes its question and material from an activity-scoped TiKuQuestionDetailViewModel by page
 * position, inflates the subclass's question layout, and reacts to the view model's LiveData for
 * font size, night mode, answer visibility and chop state. Once a material is shown, scroll_view's
 * height is a ratio of the screen content height. That ratio is kept both in
 * TiKuOnLineHelper.currentCaiLiaoHeight, shared across pages, and in a private field used to
 * re-expand after collapsing; dragging or tapping the selection bar changes it. Text highlights in
 * the material are stored in MMKV per material id and announced over EventBus, so other pages with
 * the same material reload them. An OrientationWatchDog, started and stopped with resume and
 * pause, lets only the visible resumed page rotate the activity.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.aliyunplayer.util.OrientationWatchDog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.highlight_text.HighLightTextView
import com.lorlezo.lib_model.widget.highlight_text.OnMenuClickListener
import com.lorlezo.lib_model.widget.highlight_text.SelectData
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.lorlezo.module_tiku_online.widget.TKNestedScrollView
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Subclasses supply the question layout, their page index and their reactions to answer
 * visibility, font, orientation and tag changes; the material panel, its resizing and its
 * highlights are handled here.
 */
abstract class BaseTiKuDetailMaterialFragment<M, V : IView, P : IPresenter<V>> : RealVisibleHintBaseFragment<M, V, P>() {


    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getViewModel() below; the same holds for bean and getBean().
     */
    @get:JvmName("viewModelValue")
    var viewModel: TiKuQuestionDetailViewModel? = null

    @get:JvmName("beanValue")
    var bean: QuestionBean? = null

    fun getViewModel() = viewModel
    fun getBean() = bean
    /**
     * Goes through requireView, so it throws if read before the view exists or after it is
     * destroyed.
     */
    val rootView: View get() = requireView()

    /**
     * Material shared by this question, matched by materials_id in initView; null means the
     * material container is hidden and no resize listeners are wired.
     */
    var materialBean: MaterialsBean? = null

    /**
     * Index of this page in viewModel.list, from getCurrentPosition(); compared with
     * viewModel.currentPosition to tell whether this page is the one on screen.
     */
    var position = 0
    private var isReview = false
    private var isExam = false

    /**
     * Assigned only in _showCailiaoLayout; the drag, tap and collapse methods read it, and they
     * are wired only after that call, so they run only when a material is shown.
     */
    private lateinit var layoutParams: LinearLayout.LayoutParams


    override fun initLayoutId(): Int {
        return R.layout.fragment_base_detail_material
    }

    override fun initView() {
        // Position is read first because it selects the question from the shared list below.
        position = getCurrentPosition()
        val questionView = View.inflate(mActivity, initQuestionLayoutId(), null)
        requireView().findViewById<LinearLayout>(R.id.ll_question_view_con).addView(questionView)
        mOrientationWatchDog = OrientationWatchDog(context)
        mOrientationWatchDog!!.setOnOrientationListener(InnerOrientationListener(this))
        // Scoped to the activity, so every page of the pager shares one view model and its
        // LiveData.
        viewModel = ViewModelProvider(mActivity).get(TiKuQuestionDetailViewModel::class.java)
        // If the position is past the end of the list, bean stays null and nothing below is bound
        // or shown.
        if (viewModel != null && viewModel!!.list.size > position) {
            bean = viewModel!!.list[position]
            isExam = viewModel!!.isExam
            isReview = viewModel!!.isReview
            val materialList = viewModel!!.getMaterialList()
            // A materials_id that is empty or "0" is treated as no material and skips the lookup;
            // otherwise, e.g. id "12" takes the first material whose id is also "12".
            if (materialList != null && bean != null && !bean!!.materials_id.isNullOrEmpty() && bean!!.materials_id != "0") {
                materialBean = materialList.find {
                    return@find !it.materials_id.isNullOrEmpty() && it.materials_id != "0" && it.materials_id == bean!!.materials_id
                }
            }

        }
        if (bean != null) {
            bindSelfData()
            // The chop background is applied once here because the cutStateChange observer only
            // repaints on later changes.
            if (viewModel?.isHaveCutQ==true || viewModel?.examOutChopQ==true) {
                _changeQBg()
            }
            if (materialBean == null) {
                _hidecailiaoLayout()
            } else {
                requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).initView()
                _showCailiaoTitle(materialBean!!.materials_title!!)
                val materialId = materialBean!!.materials_id

                // Saved highlights are a JSON list of SelectData under material_select_<id>; a
                // missing or unparsable value leaves selectList null and nothing is highlighted.
                // The key is per material, so every question sharing it sees the same highlights.
                var selectList: List<SelectData>? = null
                val mmkv = MMKV.defaultMMKV()
                val key = "material_select_$materialId"
                if (!StringUtils.isEmpty(key)) {
                    try {
                        selectList = GsonUtils.fromJson(
                            mmkv.decodeString(key),
                            GsonUtils.getListType(SelectData::class.java)
                        )
                    } catch (exception: Exception) {
                    }

                }
                if (selectList != null) {
                    showMaterialsTag(selectList)
                }

                // A null or empty image url hides the image view instead of loading it.
                if (TextUtils.isEmpty(materialBean!!.materials_title_img_url)) {
                    _hideCailiaoImage()
                } else {
                    _showCailiaoImage(materialBean!!.materials_title_img_url!!)
                }
                _showCailiaoLayout()
                // materialId is asserted non-null here; the touch, click and highlight listeners
                // all work with this id.
                addCailiaoListener(materialId!!)
            }
        }
    }

    private fun bindSelfData() {
        // The emitted value is ignored; _getIsSee recomputes it so the see-answer mode also counts
        // as visible.
        viewModel?.isSee?.observe(this, Observer {
            onIsSeeChanged(_getIsSee())
        })


        // The value is a scale factor applied to the 16sp base size of the material text and then
        // passed on to the subclass.
        viewModel?.change?.observe(this, Observer {
            setFontSize(it)
            onFontSizeChanged(it)
        })

        viewModel?.night?.observe(this, Observer {
            onNightModeChanged(it)
        })

        // The emitted value is a question id; only the page whose bean has that id repaints, and
        // only while cutting is enabled in the view model.
        viewModel?.cutStateChange?.observe(this, Observer {
            if (viewModel?.isHaveCutQ == true || viewModel?.examOutChopQ==true) {
                if (it == bean?.question_id) {
                    _changeQBg()
                }
            }

        })
        // Every page observes this, so the position check keeps the answer from being added to
        // pages that are not on screen.
        viewModel?.commitBottomRightWrong?.observe(this, Observer {
            if (viewModel?.currentPosition?.value != null && viewModel?.currentPosition?.value == position) {
                addRightWrongAnswer(it)
            }
        })

        // The tag LiveData is observed only if tagMap already has an entry for this question at
        // bind time; an entry added later is not picked up here.
        if (bean != null) {
            if (viewModel != null && viewModel!!.tagMap != null && viewModel!!.tagMap!!.containsKey(
                    bean!!.question_id
                )
            ) {
                val list = viewModel!!.tagMap!![bean!!.question_id]
                list?.observe(this, Observer {
                    onTagListInit(it)
                })
            }
        }

    }

    private fun setFontSize(fontChange: Float) {
        // TextView.textSize is in sp, so a rate of 1.25 gives 20sp.
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).textSize = 16 * fontChange
    }

    private fun _showCailiaoLayout() {
        requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).visibility = View.VISIBLE

        layoutParams =
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams as LinearLayout.LayoutParams
        // A ratio stored by another page is reused, e.g. 0.4 of a 2000px content height gives
        // 800px; with no ratio yet the height starts at half, 1000px, and 0.5 is recorded in the
        // private field.
        if (TiKuOnLineHelper.currentCaiLiaoHeight > 0) {
            layoutParams.height = (TiKuOnLineHelper.currentCaiLiaoHeight * _getContentViewHeight()).toInt()
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            changeCurrentCaiLiaoHeight(layoutParams.height.toFloat() / _getContentViewHeight())
            LogUtils.d("huanghai", this, "BaseTiKuDetailMaterialFragment._showCailiaoLayout", "layoutParams.height", layoutParams.height)
            LogUtils.d("huanghai", this, "BaseTiKuDetailMaterialFragment._showCailiaoLayout", "currentCaiLiaoHeight", currentCaiLiaoHeight)
        } else {
            layoutParams.height = _getContentViewHeight() / 2
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            changeCurrentCaiLiaoHeight(layoutParams.height.toFloat() / _getContentViewHeight())
            LogUtils.d("huanghai", this, "BaseTiKuDetailMaterialFragment._showCailiaoLayout", "layoutParams.height", layoutParams.height)
            LogUtils.d("huanghai", this, "BaseTiKuDetailMaterialFragment._showCailiaoLayout", "currentCaiLiaoHeight", currentCaiLiaoHeight)
        }
        // This then collapses the height to 30dp if it is at most 100dp and writes the final ratio
        // back to TiKuOnLineHelper.
        _moveUpMethod()


    }

    private fun resetCailiaoHeight() {
        if (materialBean != null) {
            LogUtils.d("huanghai", this, "BaseTiKuDetailMaterialFragment.resetCailiaoHeight", "重置")
            // Zeroing the shared ratio makes _showCailiaoLayout fall back to half of the new
            // content height.
            TiKuOnLineHelper.currentCaiLiaoHeight = 0F
            _showCailiaoLayout()
        }
    }

    private fun _hidecailiaoLayout() {
        requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).visibility = View.GONE
        val params =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // Without a material the scroll view takes the whole parent.
        requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = params
    }

    private fun _showCailiaoTitle(cailiao: String) {
        val finalTv = requireView().findViewById<HighLightTextView>(R.id.tv_cailiao)
        // Plain text is set first; LaTeX formatting needs the laid-out width, so it waits for the
        // first global layout, or for a posted runnable if the tree observer is no longer alive.
        finalTv.text = cailiao
        // 耗时部分放在最后执行

        val observer = finalTv.viewTreeObserver
        if (observer.isAlive) {
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first keeps the formatting to one pass instead of
                    // rerunning on every later layout.
                    finalTv.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)//移除监听
                    uiThread {
                        _updateLatex()
                    }
                }
            })

        } else {
            finalTv.post(object : Runnable {
                override fun run() {
                    uiThread {
                        _updateLatex()
                    }
                }
            })
        }

    }

    private fun _showCailiaoImage(url: String) {
        requireView().findViewById<ImageView>(R.id.iv_cailiao).visibility = View.VISIBLE
        // Loading and the preview click are skipped while detached, but the image view is still
        // made visible.
        if (context != null) {
            GlideApp.with(context!!).load(url).into(requireView().findViewById(R.id.iv_cailiao))
            requireView().findViewById<ImageView>(R.id.iv_cailiao).clickWithTrigger {
                ConvertImgUtils.showPreviewImg(mActivity, it, url)
            }
        }
    }

    internal fun _updateLatex() {
        // Reformats the text currently shown, with its highlight spans carried in the
        // SpannableStringBuilder, using latex_data and the width inside the padding, e.g. 1000px
        // wide with 32px padding on each side gives 936px.
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).text = LatexUtil.formatText(
            mActivity,
            requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).text.toString(),
            SpannableStringBuilder(requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).text),
            materialBean?.latex_data,
            requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).width - requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).paddingLeft - requireView().findViewById<HighLightTextView>(
                R.id.tv_cailiao
            ).paddingRight
        )
    }

    private fun _hideCailiaoImage() {
        requireView().findViewById<ImageView>(R.id.iv_cailiao).visibility = View.GONE
    }

    private fun _showMaterialsTag(tagList: List<SelectData>) {
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).addHighLight(tagList)

    }


    fun _getIsExam(): Boolean {
        return if (viewModel == null) {
            false
        } else viewModel!!.isExam
    }


    /**
     * Returns the current value of this question's tag LiveData, or an empty list when bean, view
     * model, map, entry or value is missing.
     */
    fun _getTagList(): List<TiKuQuestionTagBean> {
        return if (bean == null || viewModel == null || viewModel!!.tagMap == null || !viewModel!!.tagMap!!.containsKey(
                bean!!.question_id
            )
        ) {
            ArrayList()
        } else {
            val list = viewModel!!.tagMap!![bean!!.question_id]
            list?.value ?: ArrayList()
        }
    }


    fun _getIsReview(): Boolean {
        return if (viewModel == null) {
            false
        } else viewModel!!.isReview
    }

    /**
     * Defaults to 1, the unscaled font size, until the change LiveData has a value.
     */
    fun _getChange(): Float {
        var change = 1F
        if (viewModel?.change?.value != null) {
            change = viewModel?.change?.value!!
        }
        return change
    }

    /**
     * The answer counts as visible if the view model says so or the see-answer mode is on, even
     * when isSee is false.
     */
    fun _getIsSee(): Boolean {
        val isSee = if (viewModel?.isSee?.value == null) {
            false
        } else viewModel?.isSee?.value!!
        return isSee || _isSeeAnswerModel()
    }

    /**
     * The three mode checks below are true only when haveAnswerModel is set; which mode applies
     * comes from TiKuOnLineHelper.
     */
    fun _getIsAnswerModel(): Boolean {
        return if (viewModel == null) {
            false
        } else viewModel?.haveAnswerModel!!
    }

    fun _isQuickAnswerModel(): Boolean {
        return _getIsAnswerModel() && TiKuOnLineHelper.isQuickAnswerModel()
    }

    fun _isSeeAnswerModel(): Boolean {
        return _getIsAnswerModel() && TiKuOnLineHelper.isSeeAnswerModel()
    }

    fun _isTestAnswerModel(): Boolean {
        return _getIsAnswerModel() && TiKuOnLineHelper.isTestAnswerModel()
    }

    abstract fun initQuestionLayoutId(): Int
    abstract fun getCurrentPosition(): Int
    abstract fun onIsSeeChanged(isSee: Boolean)
    abstract fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean)
    /**
     * Default does nothing; subclasses receive the index from commitBottomRightWrong only while
     * their page is current.
     */
    open fun addRightWrongAnswer(index: Int) {

    }

    abstract fun onFontSizeChanged(rate: Float)
    open fun onNightModeChanged(isNight: Boolean) {}
    abstract fun getPlayerScreenModeFull(): Boolean


    abstract fun onTagListInit(list: List<TiKuQuestionTagBean>)

    /**
     * Posted on the shared view model, so its observers move on to the next question.
     */
    fun _onNext() {
        viewModel?.next?.postValue(true)

    }

    /**
     * The next-chapter signal carries this page's position and is posted 50ms later on the UI
     * thread; the returned handle is passed to addDispose.
     */
    fun _onNextChapter(currentPosition: Int) {
        addDispose(
            waitMillsUI(50, listener = {
                uiThread {
                    viewModel?.showNextChapter?.postValue(currentPosition)
                }
            })
        )
    }

    fun _changeBgTransparent() {
        requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).setBackgroundColor(
            resources.getColor(
                R.color.transparent
            )
        )
    }

    fun _changeQBg() {
        // is_chop "1" greys both the scroll view and the material container; anything else,
        // including a null bean, makes them white. Colors come from the skin manager, so
        // night_mode_change calls this again to repaint them.
        if (bean?.is_chop.equals("1")) {
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).setBackgroundColor(
                SkinManager.get().getColor(R.color.color_f5f5f5)
            )
            requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).setBackgroundColor(
                SkinManager.get().getColor(R.color.color_f5f5f5)
            )
        } else {
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).setBackgroundColor(
                SkinManager.get().getColor(R.color.white)
            )
            requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).setBackgroundColor(
                SkinManager.get().getColor(R.color.white)
            )
        }

    }

    /**
     * Created in initView; it starts on resume, stops on pause and is destroyed with the view.
     */
    private var mOrientationWatchDog: OrientationWatchDog? = null

    override fun onResume() {
        super.onResume()
        mOrientationWatchDog?.startWatch()
    }

    override fun onPause() {
        super.onPause()
        mOrientationWatchDog?.stopWatch()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mOrientationWatchDog?.destroy()
    }


    private fun changeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        LogUtils.d("huanghai", this, "BaseTiKuDetailMaterialFragment.changeConfiguration","")
        // Every page in the pager has its own watchdog, so only the visible, resumed page may
        // change the activity orientation.
        if (userVisibleHint && isResumed) {
            if (isPortrait) {
                // Portrait is not forced while the subclass reports the player as full screen, but
                // onChangeConfiguration still runs.
                if (!getPlayerScreenModeFull()) {
                    mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else {
                if (!isPortrait && isReverse) {
                    mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            onChangeConfiguration(isPortrait, isReverse)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen height changes with the configuration, so the panel height is recomputed from
        // scratch; this does nothing without a material.
        resetCailiaoHeight()
    }

    internal fun _moveMethod(dy: Float) {
        // dy > 0 means the finger moved down and shrinks the height by dy, e.g. 800px minus 20px
        // gives 780px; a negative dy grows it.
        val bottomViewParams = requireView().findViewById<RelativeLayout>(R.id.rl_selection).layoutParams as RelativeLayout.LayoutParams
        val height = (layoutParams.height - dy).toInt()

        // Heights at or below 30dp are never applied while dragging; growth is also refused once
        // the scroll view's top is no more than the bar height plus 30dp.
        if (height > SizeUtils.dp2px(30F)) {
            if (requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).top > bottomViewParams.height + SizeUtils.dp2px(30F) || dy > 0) {
                layoutParams.height = height
                requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            }
        }
    }

    fun selectionClick() {
        // Rotation 180 marks the collapsed state. If the remembered private ratio gives at least
        // 30dp, the panel re-expands to it; otherwise it collapses to 30dp. Collapsing writes only
        // TiKuOnLineHelper's ratio, so the private field keeps the height to restore.
        if (requireView().findViewById<ImageView>(R.id.iv_select).rotation == 180F && (currentCaiLiaoHeight * _getContentViewHeight()) >= SizeUtils.dp2px(30F)) {
            requireView().findViewById<ImageView>(R.id.iv_select).rotation = 0F
            layoutParams.height = (currentCaiLiaoHeight * _getContentViewHeight()).toInt()
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            changeCurrentCaiLiaoHeight(layoutParams.height.toFloat() / _getContentViewHeight())
        } else {
            requireView().findViewById<ImageView>(R.id.iv_select).rotation = 180F
            layoutParams.height = SizeUtils.dp2px(30F)
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            TiKuOnLineHelper.currentCaiLiaoHeight = SizeUtils.dp2px(30F).toFloat() / _getContentViewHeight()
        }
    }

    internal fun _moveUpMethod() {
        // Runs after a drag ends. A height of 100dp or less snaps to the 30dp collapsed size and
        // flips the arrow; otherwise the arrow resets and both stored ratios take the current
        // height.
        if (layoutParams.height <= SizeUtils.dp2px(100F)) {
            requireView().findViewById<ImageView>(R.id.iv_select).rotation = 180F
            TiKuOnLineHelper.currentCaiLiaoHeight = SizeUtils.dp2px(30F).toFloat() / _getContentViewHeight()
            layoutParams.height = SizeUtils.dp2px(30F)
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
        } else {
            requireView().findViewById<ImageView>(R.id.iv_select).rotation = 0F
            changeCurrentCaiLiaoHeight(layoutParams.height.toFloat() / _getContentViewHeight())
            TiKuOnLineHelper.currentCaiLiaoHeight = layoutParams.height.toFloat() / _getContentViewHeight()
        }
    }

    
    private fun changeCurrentCaiLiaoHeight(height: Float) {
        currentCaiLiaoHeight = height
    }

    /**
     * Screen height in dp from the activity configuration, converted to pixels with dp2px, e.g.
     * 800dp at density 2 is 1600px; it is the denominator of every stored ratio.
     */
    private fun _getContentViewHeight(): Int {
        val reSource: Resources = mActivity.resources
        return reSource.configuration.screenHeightDp.dp2px()
    }


    /**
     * Touch state for the selection bar: set true on release after a press over 200ms or a move
     * over 6px, which then blocks the click.
     */
    var isClick: Boolean = false
    var startClickTime: Long = 0
    /**
     * Last raw Y seen during a drag; raw screen coordinates keep the reference steady while the
     * bar itself moves.
     */
    internal var lasty: Float = 0.toFloat()
    /**
     * Ratio of content height to restore when expanding; unlike TiKuOnLineHelper's ratio, it is
     * not overwritten when the panel collapses.
     */
    private var currentCaiLiaoHeight: Float = 0F

    private fun showMaterialsTag(selectList: List<SelectData>) {
        LogUtils.d("huanghai", this, "BaseTiKuDetailMaterialFragment.showMaterialsTag", "position", position)
        _showMaterialsTag(selectList)
    }

    private fun addCailiaoListener(materialId: String) {
        // downY is view-local Y at press time, used to measure the total finger travel for the tap
        // test.
        var downY = 0F
        requireView().findViewById<RelativeLayout>(R.id.rl_selection).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val y = event.rawY
                // isClick stays false through ACTION_DOWN and ACTION_MOVE, so returning it lets
                // the view's own touch handling run and a later click can still fire.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    lasty = y
                    downY = event.y
                    startClickTime = System.currentTimeMillis()
                    isClick = false
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    LogUtils.d("huanghai", "BaseTiKuDetailMaterialFragment.initView", "ACTION_MOVE")
                    val dy = y - lasty
                    lasty = y
                    _moveMethod(dy)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // a long press or a drag is consumed here, a short tap falls through to the click listener
                    isClick = (System.currentTimeMillis() - startClickTime) > 200 || Math.abs(event.y - downY) > 6F
                    // e.g. a 150ms press that moved 10px still counts as a drag, since 10 > 6, and
                    // the drag is settled by _moveUpMethod.
                    if (isClick) {
                        _moveUpMethod()
                    }
                }
                return isClick
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.rl_selection).setOnClickListener {
            selectionClick()
        }

        // Adding and cancelling a highlight both store the full selection list under this
        // material's key and post refresh_material_state, so other pages sharing the material
        // reload it in receiveEvent.
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao)
            .getmSelectableTextHelper()
            .setOnNotesClickListener(object : OnMenuClickListener {
                override fun onHighLight(i: Int, selectDataList: List<SelectData>?) {
                    if (selectDataList != null) {
                        val mMKV = MMKV.defaultMMKV()
                        mMKV.set("material_select_$materialId", selectDataList)
                        EventBus.getDefault().post("refresh_material_state")
                    }
                }

                override fun onCancelHighLight(i: Int, selectDataList: List<SelectData>?) {
                    LogUtils.d("huanghai", this, "BaseTiKuDetailMaterialFragment.onCancelHighLight", "selectDataList", selectDataList?.size)
                    if (selectDataList != null) {
                        val mMKV = MMKV.defaultMMKV()
                        mMKV.set("material_select_$materialId", selectDataList)
                        EventBus.getDefault().post("refresh_material_state")
                    }
                }

                // Adding a highlight replaces the text spans, so LaTeX formatting is applied again
                // afterwards.
                override fun addHighLightFinish() {
                    uiThread {
                        _updateLatex()
                    }
                }
            })
    }


    /**
     * The watchdog holds this listener, so a weak reference keeps it from holding the fragment
     * alive; events are dropped once the fragment is gone.
     */
    private class InnerOrientationListener(tiKuFragment: BaseTiKuDetailMaterialFragment<*, *, *>) :
        OrientationWatchDog.OnOrientationListener {

        private val playerViewWeakReference: WeakReference<BaseTiKuDetailMaterialFragment<*, *, *>>

        private var state = -1

        init {
            this.playerViewWeakReference = WeakReference(tiKuFragment)
        }


        override fun changedToLandForwardScape(fromPort: Boolean) {
            val tiKuFragment = playerViewWeakReference.get()
            // Only a change coming from the opposite orientation acts; other landscape callbacks
            // are ignored here.
            if (fromPort && tiKuFragment != null) {
                tiKuFragment.changeConfiguration(false, false)
            }
        }

        override fun changedToLandReverseScape(fromPort: Boolean) {
            val tiKuFragment = playerViewWeakReference.get()
            if (fromPort && tiKuFragment != null) {
                tiKuFragment.changeConfiguration(false, true)
            }
        }

        override fun changedToPortrait(fromLand: Boolean) {
            val tiKuFragment = playerViewWeakReference.get()
            if (fromLand && tiKuFragment != null) {
                tiKuFragment.changeConfiguration(true, false)
            }
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                // Chop colors come from the skin manager, so they are repainted when night mode
                // changes.
                _changeQBg()
            }
            "refresh_material_state" -> {
                // The page on screen already shows its new highlights, so only other pages reload
                // them from MMKV; a null current position also reloads. LaTeX is reapplied after
                // the spans are added.
                if (materialBean != null && viewModel != null) {
                    LogUtils.d("huanghai", this, "BaseTiKuDetailMaterialFragment.receiveEvent", "收到消息",viewModel!!.currentPosition.value,position)
                    if (viewModel?.currentPosition?.value == null || viewModel!!.currentPosition.value != position) {
                        var selectList: List<SelectData>? = null
                        val mmkv = MMKV.defaultMMKV()
                        val key = "material_select_${materialBean!!.materials_id}"
                        if (!StringUtils.isEmpty(key)) {
                            try {
                                selectList = GsonUtils.fromJson(
                                    mmkv.decodeString(key),
                                    GsonUtils.getListType(SelectData::class.java)
                                )
                            } catch (exception: Exception) {
                            }
                        }
                        if (selectList != null) {
                            showMaterialsTag(selectList)
                            _updateLatex()
                        }
                    }
                }
            }
        }

    }

}
