/*
 * Hosts a TopicSearchFragment for the "category_id" extra. During creation it also applies the
 * black_66000000 colour through changeBgColor.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.fragment.TopicSearchFragment

@Route(path = "/module_forum/TopicSearchActivity")
class TopicSearchActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return TopicSearchFragment.getInstance(intent!!.getStringExtra("category_id"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // Comes after setHideDefaultayout, making the colour change the last step of creation.
        changeBgColor(R.color.black_66000000)
    }
}
