/*
 * Opens EditingExperienceTabFragment with app_id, app_type and mCategoryBean read from the
 * launching intent. Back presses are sent to that fragment's back() once it exists.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.EditingExperienceTabFragment

@Route(path = "/module_forum/EditingExperienceTabActivity")
class EditingExperienceTabActivity:BaseFragmentActivity() {

    lateinit var fragment: EditingExperienceTabFragment

    override fun initFragment(): Fragment {
        val app_id =intent!!.getStringExtra("app_id")
        val app_type =intent!!.getStringExtra("app_type")
        // Passed on as a plain Serializable with no cast, and as null if the caller left it out.
        val mCategoryBean = intent!!.getSerializableExtra("mCategoryBean")
        fragment = EditingExperienceTabFragment.getInstance(app_id,app_type,mCategoryBean)
        return fragment
    }

    override fun onBackPressed() {
        // Until initFragment has run, a back press does nothing.
        if(this::fragment.isInitialized){
            fragment.back()
        }
    }
}
