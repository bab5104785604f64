/*
 * Hosts the question-details fragment for its router path, registers the zoom preview loader on
 * creation, and forwards key presses to that fragment once it exists.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterTiKu
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.tiku.MyZoomImageLoader
import com.lorlezo.module_tiku.fragment.TiKuWebQuestionDetailsFragment
import com.previewlibrary.ZoomMediaLoader
import com.previewlibrary.loader.IZoomMediaLoader

@Route(path = ARouterTiKu.TiKuWebQuestionDetailsActivity)
class TiKuWebQuestionDetailsActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, so the preview library has a loader whenever images are zoomed
        // from this screen.
        ZoomMediaLoader.getInstance().init(MyZoomImageLoader() as IZoomMediaLoader)
    }


    lateinit var fragment: TiKuWebQuestionDetailsFragment
    override fun initFragment(): Fragment {
        fragment = TiKuWebQuestionDetailsFragment()
        return fragment
    }
    /**
     * The isInitialized check covers key events that arrive before initFragment has assigned the
     * field; those fall back to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (this::fragment.isInitialized) {
            fragment.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

}
