/*
 * Hosts LoginByMsgCodeFragment with the default layout hidden. setFrom lets callers store a flag
 * in isFromModifyPsd.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLibModel

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.LoginByMsgCodeFragment

@Route(path = ARouterLibModel.LoginByMsgCodeActivity)
class LoginByMsgCodeActivity : BaseFragmentActivity() {

    private var isFromModifyPsd: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return LoginByMsgCodeFragment()
    }

    /**
     * Overwrites the flag each time it is called, so the last caller wins.
     */
    fun setFrom(tag: Boolean) {
        this.isFromModifyPsd = tag
    }
}
