/*
 * Hosts an EditForumTabFragment built from the "category_id" extra and reached through the ARouter
 * path below. Back presses go to the fragment's back() in place of the default activity handling.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.EditForumTabFragment

@Route(path = "/module_forum/EditForumTabActivity")
class EditForumTabActivity:BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    lateinit var fragment: EditForumTabFragment

    override fun initFragment(): Fragment {
        // A missing extra reaches getInstance as null.
        val id = intent!!.getStringExtra("category_id")
        fragment = EditForumTabFragment.getInstance(id)
        return fragment
    }

    override fun onBackPressed() {
        // A back press that arrives before initFragment has assigned the lateinit field would
        // throw on access. This check makes that press do nothing.
        if(this::fragment.isInitialized){
            fragment.back()
        }
    }
}
