/*
 * Routed screen that hosts the network video player fragment in a secure window. Its title comes
 * from the "title" extra. A share icon appears only when a "GOODS_INFO" JSON extra is present: a
 * tap parses that JSON and opens the share dialog. The back key goes to the fragment.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.module_course.R
import com.lorlezo.module_course.fragment.NetVideoPlayFragment
import io.reactivex.functions.Consumer

@Route(path = ARouterCourse.NetVideoPlayActivity)
class NetVideoPlayActivity : BaseFragmentActivity() {

    /**
     * Kept in a field so that initFragment and onBackPressed both work on the same fragment
     * instance.
     */
    var mFragment = NetVideoPlayFragment()

    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so screenshots and screen recording are blocked from the first
        // frame.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        // A missing "title" extra gives an empty title instead of null.
        setDefaultTitle(intent.getStringExtra("title") ?: "")
        val goodsInfoStr = intent.getStringExtra("GOODS_INFO")
        // When the goods JSON fails checkNotEmpty, no share icon is added at all.
        if (goodsInfoStr.checkNotEmpty()) {
            setDefaultRightIcon(R.drawable.ico_share_right, Consumer {
                // The JSON is parsed only when the icon is tapped, not during onCreate, so a
                // malformed string shows up at the first tap.
                UnlockHelper(mActivity).shareShopDetails(GsonUtils.fromJson(goodsInfoStr, GoodsDetailData::class.java)).listener(object : UnlockHelper.Callback {
                    // Nothing happens on a marketing success; only a share success shows a toast.
                    override fun onMarketSuccess() {
                    }

                    override fun onShareSuccess() {
                        ToastUtils.showShort("分享成功")
                    }

                }).showUnlock()
            })
        }

    }

    /**
     * Back presses always go to the fragment and super is never called, so the screen closes only
     * if the fragment closes it.
     */
    override fun onBackPressed() {
        mFragment.onBackPressed()
    }
}
