/*
 * Hosts NewItemBankSelectionFragment and routes the back key through the back stack and then the
 * fragment.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.addtiku_new.NewItemBankSelectionFragment

@Route(path = ARouterLineTiKu.NewItemBankSelectionActivity)
class NewItemBankSelectionActivity : BaseFragmentActivity() {

    /**
     * Built eagerly with the activity, so initFragment and onBackPressed work on the same
     * instance.
     */
    val mFragment: NewItemBankSelectionFragment = NewItemBankSelectionFragment.getInstance()

    override fun initFragment(): Fragment {

        return mFragment
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    /**
     * super.onBackPressed is never called. Pushed fragments are popped first, and once the back
     * stack is empty the fragment decides whether the screen closes.
     */
    override fun onBackPressed() {
        val supportFragmentManager = supportFragmentManager
        if (supportFragmentManager.backStackEntryCount > 0) {
            //弹出回退栈顶部的Fragment
            supportFragmentManager.popBackStackImmediate()
        } else {
            //回退栈为空时交给Fragment处理返回
            mFragment.onBackPressed()
        }
    }
}
