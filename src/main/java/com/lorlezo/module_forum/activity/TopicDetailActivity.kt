/*
 * Opens TopicDetailFragment for the "topic_id" extra. "category_can_change" defaults to false when
 * the caller did not set it.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.TopicDetailFragment

@Route(path = "/module_forum/TopicDetailActivity")
class TopicDetailActivity:BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        // A missing topic_id extra is passed on as null.
        return TopicDetailFragment.getInstance(intent.getStringExtra("topic_id"),intent.getBooleanExtra("category_can_change",false))
    }
}
