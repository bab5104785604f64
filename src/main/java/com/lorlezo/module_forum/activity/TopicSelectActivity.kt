/*
 * Opens TopicSelectFragment with the category name, category id and child category id from the
 * launching intent. Any absent extra reaches getInstance as null.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.TopicSelectFragment

@Route(path = "/module_forum/TopicSelectActivity")
class TopicSelectActivity : BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        return TopicSelectFragment.getInstance(intent!!.getStringExtra("category_name"), intent!!.getStringExtra("category_id"), intent!!.getStringExtra("category_child_id"))
    }
}
