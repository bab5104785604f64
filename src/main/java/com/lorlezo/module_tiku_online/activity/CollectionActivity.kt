/*
 * Registers under an ARouter path a screen titled 我的收藏 that hosts a single CollectionFragment and
 * lets that fragment veto the back action. It also clears SharedPreferencesCommentMoreUtil when
 * destroyed.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.lorlezo.module_tiku_online.fragment.CollectionFragment

@Route(path = ARouterLineTiKu.CollectionActivity)
class CollectionActivity : BaseFragmentActivity() {

    /**
     * Lazy, so initFragment and onBackPressed refer to the same fragment.
     */
    private val collectionFragment: CollectionFragment by lazy {
        CollectionFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的收藏")
    }

    override fun initFragment(): Fragment {
        return collectionFragment
    }

    /**
     * 销毁的时候清空一下本地评论缓存
     */
    override fun onDestroy() {
        super.onDestroy()
        SharedPreferencesCommentMoreUtil.getInstance().clear()
    }
    override fun onBackPressed() {
        // Default back handling runs only when the fragment's onBackPressed returns true;
        // otherwise the press ends here.
        if (collectionFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
