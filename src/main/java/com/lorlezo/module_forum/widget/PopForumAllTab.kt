/*
 * Shows a popup grid of forum tabs that slides down from the top and slides back up when
 * dismissed. Before each show, resize loads the tabs and the selected id into the adapter, records
 * the tab order as a comma-joined id string and widens the popup to the screen width. Clicking a
 * tab other than the current one reports it through the click callback and closes the popup. Any
 * other dismissal compares the adapter's current order with the recorded one and calls the change
 * callback only when they differ. Callers should set the callbacks and the current id before
 * showPopupWindow.
 */
package com.lorlezo.module_forum.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.adapter.ForumPopTabDragAdapter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.module_forum.R

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class PopForumAllTab(
        mContext: Context,
        var tabs: List<ForumChildTabBean>
) : BasePopupWindow(mContext) {

    /**
     * Id of the selected tab. Clicks on this tab are ignored, and the id is passed back along with
     * a reordered list. A null input is stored as empty.
     */
    private var currentTabId = ""
    /**
     * Tab ids joined with commas as they were at the last show. For example, ids a, b and c give
     * "a,b,c", and a null id leaves an empty slot, as in "a,,c".
     */
    private var tempIdS = ""
    private var tabChangeListener: ((list: List<ForumChildTabBean>, tabId: String) -> Unit)? = null
    private var onTabClick: ((position: Int, tabId: String) -> Unit)? = null
    /**
     * Set by a tab click so the following onDismiss skips the order check. It is cleared there so
     * later dismissals check again.
     */
    private var isTabClick = false

    override fun onCreateContentView(): View? {
        val contentView = createPopupById(R.layout.pop_forum_all_tab)
        val tabAdapter = ForumPopTabDragAdapter()
        // Four-column grid.
        contentView.findViewById<RecyclerView>(R.id.rv_tab).grid(4).adapter(tabAdapter)
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as ForumChildTabBean
            // Clicking the already selected tab does nothing and leaves the popup open.
            if (currentTabId != bean.id){
                isTabClick = true
                // A null id is reported as an empty string.
                onTabClick?.invoke(position, bean.id ?: "")
                popupWindow.dismiss()
            }
        }
        return contentView
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
                .withTranslation(
                        TranslationConfig()
                                .from(Direction.TOP)
                )
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation()
                .withTranslation(
                        TranslationConfig()
                                .to(Direction.TOP)
                )
                .toDismiss()
    }

    override fun showPopupWindow(view: View?) {
        // Reloads the data and width before every show, because tabs or currentTabId may have
        // changed since the last time.
        resize()
        super.showPopupWindow(view)
    }

    fun setCurrentTabId(tabId: String?) {
        this.currentTabId = tabId ?: ""
    }

    fun setTabChangeLis(lis: ((list: List<ForumChildTabBean>, tabId: String) -> Unit)?) {
        tabChangeListener = lis
    }

    fun setTabClickLis(tabClick: ((position: Int, tabId: String) -> Unit)?) {
        onTabClick = tabClick
    }

    private fun resize() {
        tempIdS = tabs.joinToString(separator = ",") {
            it.id ?: ""
        }
        contentView?.findViewById<RecyclerView>(R.id.rv_tab)?.adapter?.apply {
            if (this is ForumPopTabDragAdapter) {
                this.setSelectTabId(currentTabId)
                this.setList(tabs)
            }
        }
        context?.let { context->
            val value = context.resources.configuration.screenWidthDp
            // screenWidthDp is in dp, so it is converted to pixels, making the popup span the full
            // screen width.
            width = value.dp2px(context)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // A dismissal caused by a click has already reported its result, so the order comparison
        // is skipped that one time.
        if (isTabClick){
            isTabClick = false
            return
        }
        contentView?.findViewById<RecyclerView>(R.id.rv_tab)?.adapter?.apply {
            if (this is ForumPopTabDragAdapter) {
                val str = this.data.joinToString(separator = ",") {
                    it.id ?: ""
                }
                // Only a changed id sequence fires the listener. For example, a recorded "a,b,c"
                // against a current "b,a,c" passes the adapter's list and the current tab id,
                // while an unchanged order stays silent.
                if (str != tempIdS) {
                    tabChangeListener?.invoke(this.data, currentTabId)
                }
            }
        }
    }
}
