/*
 * Shows a popup list of albums that slides in from the top and back out to the top. The list
 * adapter is built when the content view is created, and a tap hands the position and the
 * adapter's cursor to the callback before the popup dismisses. Before each show, the popup width
 * is set to the full screen width.
 */
package com.zhihu.matisse.widget

import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.animation.Animation
import android.widget.ListView

import com.blankj.utilcode.util.SizeUtils
import com.zhihu.matisse.R
import com.zhihu.matisse.internal.ui.adapter.AlbumsAdapter

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class PhoneGroupPopWindow(context: Context) : BasePopupWindow(context) {
    /**
     * Kept from the constructor so resize can read the screen configuration.
     */
    var popContext: Context? = null
    var mAlbumsAdapter: AlbumsAdapter? = null

    init {
        this.popContext = context
    }

    override fun onCreateContentView(): View {
        mAlbumsAdapter = AlbumsAdapter(context, null, false)
        val view = createPopupById(R.layout.pop_phone_group)
        (view.findViewById(R.id.rv_phone_group) as ListView).adapter = mAlbumsAdapter
        (view.findViewById(R.id.rv_phone_group) as ListView).setOnItemClickListener { _, _, position, _ ->
            if (mAlbumsAdapter != null) {
                // With no callback set, a tap only dismisses the popup.
                if (callback != null) {
                    val cursor = mAlbumsAdapter!!.cursor
                    callback!!.onItemClick(position, cursor)
                }
                dismiss()
            }
        }

        return view
    }

    var callback: PhoneItemCallback? = null

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper
                .asAnimation()
                .withTranslation(TranslationConfig().from(Direction.TOP))
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper
                .asAnimation()
                .withTranslation(TranslationConfig().to(Direction.TOP))
                .toDismiss()
    }

    override fun showPopupWindow(anchorView: View?) {
        // Width is set before the superclass shows the popup, so the new size applies to this
        // showing; for example, a 360 dp wide screen at density 3 gives 1080 px.
        resize()
        super.showPopupWindow(anchorView)
    }

    private fun resize() {
        if (popContext != null) {
            width = SizeUtils.dp2px(popContext!!.resources.configuration.screenWidthDp.toFloat())
        }

    }

    interface PhoneItemCallback {
        fun onItemClick(position: Int, cursor: Cursor)
    }
}
