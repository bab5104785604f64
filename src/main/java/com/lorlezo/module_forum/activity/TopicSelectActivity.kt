package com.lorlezo.module_forum.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.TopicSelectFragment

class TopicSelectActivity : BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        // Arguments go in the order name, id, child id. Any missing extra is passed on as null.
        return TopicSelectFragment.getInstance(intent!!.getStringExtra("category_name"), intent!!.getStringExtra("category_id"), intent!!.getStringExtra("category_child_id"))
    }
}
