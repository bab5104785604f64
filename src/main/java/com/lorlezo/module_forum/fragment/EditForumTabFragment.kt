/*
 * Lets the user arrange forum tabs between two grids: a draggable grid of the user's tabs
 * (drag_GridView with ForumTabDragAdapter) and a grid of other tabs (grid_my with
 * OtherDragAdapter). The presenter holds the shared edit flag and a snapshot list
 * (tempChannelList), and builds both adapters through showDragTab and showOtherTab. Moving a tab
 * takes a bitmap of the tapped cell and appends the item hidden to the target adapter. After 50 ms
 * it slides the bitmap on a window overlay to the target grid's last visible cell, then removes
 * the item from the source adapter. commitChannelList is the exit path, and the activity result is
 * set in finishForResult or finishForCheck.
 */
package com.lorlezo.module_forum.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.ForumTabDragAdapter
import com.lorlezo.lib_model.adapter.OtherDragAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.DragGridView
import com.lorlezo.lib_model.widget.OtherGridView
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.EditForumTabPresenter
import com.lorlezo.module_my.contract.EditForumTabContract
import kotlinx.android.synthetic.main.fragment_edit_forum_tab.*

class EditForumTabFragment : BasePresenterFragment<String, EditForumTabContract.View, EditForumTabContract.Presenter>(),
    EditForumTabContract.View {

    companion object {
        /**
         * The id goes into the fragment arguments, even when null; initView later hands the whole
         * bundle to the presenter.
         */
        fun getInstance(category_id: String?): EditForumTabFragment {
            val selectOrderFragment = EditForumTabFragment()
            val bundle = Bundle()
            bundle.putString("category_id", category_id)
            selectOrderFragment.arguments = bundle
            return selectOrderFragment
        }
    }

    var mPresenter = EditForumTabPresenter()

    override fun getPresenter(): IPresenter<EditForumTabContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_edit_forum_tab

    override fun initView() {
        // The cast assumes rl_title_bar sits in a LinearLayout; the status bar height as top
        // margin keeps the title bar below the status bar.
        val lp = rl_title_bar.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = BarUtils.getStatusBarHeight()
        super.initView()
        // requireArguments throws if the fragment was built without arguments, so instances should
        // come from getInstance.
        mPresenter.setBundle(requireArguments())
        addListener()
    }

    private fun addListener() {
        rl_back.clickWithTrigger {
            back()
        }
        // Each toggle replaces the snapshot with the current list. Entering edit records the state
        // to fall back to, and leaving edit makes the edited list the new snapshot, which back()
        // then commits.
        ll_edit.clickWithTrigger {
            mPresenter.isEdit = !mPresenter.isEdit
            changeEditStatus(mPresenter.isEdit, null)
            mPresenter.tempChannelList.clear()
            mPresenter.tempChannelList.addAll(mGridViewAdapter?.getChannelList()?:ArrayList())
            if (!mPresenter.isEdit) ToastUtils.showShort("栏目已保存")
        }
        drag_GridView?.let {
            // A long press only enters edit mode and never leaves it. The snapshot is taken before
            // any change, and the pressed position goes to the adapter's two-argument
            // setEditStatus.
            it.setLongClick(object : DragGridView.onLongClick {
                override fun longClick(position: Int) {
                    if (!mPresenter.isEdit) {
                        mPresenter.isEdit = true
                        mPresenter.tempChannelList.clear()
                        mPresenter.tempChannelList.addAll(mGridViewAdapter?.getChannelList()?:ArrayList())
                        changeEditStatus(mPresenter.isEdit, position)
                    }

                }
            })
        }

        // In edit mode a tab moves to the other grid unless its is_drag is "1". Outside edit mode
        // a tap commits the current list with the tapped tab's id.
        drag_GridView?.setOnItemClickListener { parent, view, position, id ->
            val bean: ForumChildTabBean = parent.adapter.getItem(position) as ForumChildTabBean
            if (mPresenter.isEdit) {
                if ("1" != bean.is_drag) {
                    val ll_content = view.findViewById<View>(R.id.xrl_content) as XUIRelativeLayout
                    val moveImageView = getView(ll_content)
                    val locationTV = view.findViewById<View>(R.id.tv_content_tab) as TextView
                    val startLocation = intArrayOf(0, 0)
                    // Start and end points are both window coordinates, so they can be used
                    // directly as TranslateAnimation deltas for a view placed at the overlay
                    // origin.
                    locationTV.getLocationInWindow(startLocation)
                    // The item is appended hidden so the target grid lays out a cell for it. The
                    // 50 ms delay gives that layout time to happen before the end point is read.
                    mOtherAdapter?.setVisible(false)
                    mOtherAdapter?.addItem(bean)
                    checkBtnStatus()
                    Handler().postDelayed({
                        try {
                            val endLocation = intArrayOf(0, 0)
                            // The end point is taken from the last visible child, where the
                            // appended item is expected to appear. Any exception in this block
                            // skips both the animation and the removal from the source grid.
                            grid_my.getChildAt(grid_my.lastVisiblePosition)
                                .findViewById<RelativeLayout>(R.id.rl_content)
                                .getLocationInWindow(endLocation)
                            MoveAnim(
                                moveImageView,
                                startLocation,
                                endLocation,
                                bean,
                                drag_GridView!!,
                                true
                            )
                            // Removal takes two steps: setRemove marks the position and remove
                            // drops it.
                            mGridViewAdapter?.setRemove(position)
                            mGridViewAdapter?.remove()
                        } catch (ignored: Exception) {
                        }
                    }, 50L)
                }
            } else {
                mPresenter.commitChannelList(mGridViewAdapter?.getChannelList()?:ArrayList(), bean.id)
            }
        }

        // Unlike the drag grid, this handler moves any tab without checking is_drag or edit mode;
        // outside edit mode it also shows the saved toast.
        grid_my?.setOnItemClickListener { parent, view, position, id ->
            val rl_content = view.findViewById<View>(R.id.rl_content)
            val moveImageView = getView(rl_content)
            val locationTV = view.findViewById<View>(R.id.tv_content_tab) as TextView
            val startLocation = intArrayOf(0, 0)
            locationTV.getLocationInWindow(startLocation)
            val bean: ForumChildTabBean = parent.adapter.getItem(position) as ForumChildTabBean
            mGridViewAdapter?.setVisible(false)
            mGridViewAdapter?.addItem(bean)
            if (!mPresenter.isEdit) {
                ToastUtils.showShort("栏目已保存")
            }
            Handler().postDelayed({
                try {
                    val endLocation = intArrayOf(0, 0)
                    drag_GridView.getChildAt(drag_GridView.lastVisiblePosition)
                        .findViewById<XUIRelativeLayout>(R.id.xrl_content)
                        .getLocationInWindow(endLocation)

                    MoveAnim(moveImageView, startLocation, endLocation, bean, drag_GridView!!, false)
                    mOtherAdapter?.setRemove(position)
                    mOtherAdapter?.remove()
                    checkBtnStatus()
                } catch (ignored: Exception) {
                }
            }, 50L)
        }
    }

    // The button label shows the action that a tap will perform next. A non-null position is only
    // passed from the long-press path.
    private fun changeEditStatus(isEdit: Boolean, position: Int?){
        if (isEdit){
            tv_edit_name.text = "保存"
        }else{
            tv_edit_name.text = "添加或删除栏目"
        }
        position?.apply {
            mGridViewAdapter?.setEditStatus(isEdit, this)
        }?:let {
            mGridViewAdapter?.setEditStatus(isEdit)
        }
    }


    private var mGridViewAdapter: ForumTabDragAdapter? = null
    private var mOtherAdapter: OtherDragAdapter? = null


    // The rb_empty placeholder is shown only while the other grid has no items, so this runs after
    // every change to that adapter.
    fun checkBtnStatus() {
        mOtherAdapter?.apply {
            if (this.isEmpty()) {
                rb_empty.setBtnSolidColor(
                    SkinManagerUtils.getColor(mActivity, R.color.color_f8f8f8)
                );
                rb_empty.visible()
            } else {
                rb_empty.gone()
            }
        }
    }

    // Destroying the cache first forces a fresh capture of the current look. The bitmap is copied
    // before caching is turned off, so the image survives once the cache is released.
    private fun getView(view: View): ImageView {
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        val imageView = ImageView(mActivity)
        imageView.setImageBitmap(bitmap)
        return imageView
    }

    // The view is placed with margins inside the overlay. Because the ImageView is not attached
    // when MoveAnim measures it, initLocation is normally 0,0, so the animation deltas act as
    // window positions.
    private fun getMoveView(viewGroup: ViewGroup, view: View, initLocation: IntArray): View {
        val x = initLocation[0]
        val y = initLocation[1]
        viewGroup.addView(view)
        val mLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        mLayoutParams.leftMargin = x
        mLayoutParams.topMargin = y
        view.layoutParams = mLayoutParams
        return view
    }

    // A full-size LinearLayout added to the decor view draws above the fragment's content, so the
    // moving bitmap is not clipped by either grid.
    private fun getMoveViewGroup(): ViewGroup {
        val moveViewGroup = mActivity.window.decorView as ViewGroup
        val mGroup = LinearLayout(mActivity)
        val mLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        mGroup.layoutParams = mLayoutParams
        moveViewGroup.addView(mGroup)
        return mGroup
    }

    // isUser is true when the tab moves from the drag grid to the other grid; it decides which
    // adapter is made visible again when the animation ends.
    fun MoveAnim(
        moveView: View, startLocation: IntArray,
        endLocation: IntArray, moveChannel: ForumChildTabBean, clickGridView: GridView?,
        isUser: Boolean
    ) {
        val initLocation = intArrayOf(0, 0)
        moveView.getLocationInWindow(initLocation)
        val moveViewGroup = getMoveViewGroup()
        val mMoveView = getMoveView(moveViewGroup, moveView, initLocation)
        val moveAnimation = TranslateAnimation(
            startLocation[0].toFloat(), endLocation[0].toFloat(),
            startLocation[1].toFloat(), endLocation[1].toFloat()
        )
        // The slide lasts 300 ms. fillAfter false lets the bitmap disappear rather than stay at
        // the end point; the real cell is revealed instead.
        moveAnimation.duration = 300L
        val moveAnimationSet = AnimationSet(true)
        moveAnimationSet.fillAfter = false
        moveAnimationSet.addAnimation(moveAnimation)
        // Setting the listener just after startAnimation still works, because the animation only
        // begins on the next draw.
        mMoveView.startAnimation(moveAnimationSet)
        moveAnimationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                moveViewGroup.removeView(mMoveView)
                val decorView = mActivity.window.decorView as ViewGroup
                // The overlay is removed in a posted call rather than directly, so the decor
                // view's children do not change while the animation-end callback is still being
                // dispatched.
                decorView.post { decorView.removeView(moveViewGroup) }
                // Making the target adapter visible and refreshing it shows the appended item that
                // has been hidden since the tap.
                if (isUser) {
                    mOtherAdapter?.setVisible(true)
                    mOtherAdapter?.notifyDataSetChanged()
                } else {
                    mGridViewAdapter?.setVisible(true);
                    mGridViewAdapter?.notifyDataSetChanged()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    // In edit mode, unsaved changes are dropped by committing the snapshot. Both paths pass an
    // empty check id because no tab was tapped.
    fun back() {
        if (mPresenter.isEdit) {
            mPresenter.commitChannelList(mPresenter.tempChannelList, "")
        } else {
            mPresenter.commitChannelList(mGridViewAdapter?.getChannelList()?:ArrayList(), "")
        }
    }

    override fun showDragTab(list: List<ForumChildTabBean>) {
        // toMutableList makes a new list, so the adapters can add and remove items without
        // changing the list the presenter passed in.
        mGridViewAdapter = ForumTabDragAdapter(mActivity, list.toMutableList())
        drag_GridView?.adapter = mGridViewAdapter
    }

    override fun showOtherTab(list: List<ForumChildTabBean>) {
        mOtherAdapter = OtherDragAdapter(mActivity, list.toMutableList())
        grid_my?.adapter = mOtherAdapter
        // The placeholder state is refreshed here because the other adapter is rebuilt from
        // scratch.
        checkBtnStatus()
    }

    override fun finishForResult(content: String, check_id: String) {
        val intent = Intent()
        val bun = Bundle()
        // The result carries both the selected content and the checked id; finishForCheck below
        // sends only the id under a different result code.
        bun.putString("forum_tab_select_str", content)
        bun.putString("forum_tab_check_id", check_id)
        intent.putExtras(bun)
        mActivity.setResult(2105, intent)
        finishActivity()
    }

    override fun finishForCheck(check_id: String) {
        val intent = Intent()
        val bun = Bundle()
        bun.putString("forum_tab_check_id", check_id)
        intent.putExtras(bun)
        mActivity.setResult(2106, intent)
        finishActivity()
    }
}
