/*
 * Opens through its route and hides the base activity's default layout. The first fragment is a
 * fresh ItemBankSelectionFragment from getInstance.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.addtiku.ItemBankSelectionFragment

/**
 * 选择考试：各级分类由 skipToFragment 压栈
 */
@Route(path = ARouterLineTiKu.ItemBankSelectionActivity)
class ItemBankSelectionActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate so the base layout exists before it is changed.
        setHideDefaultayout()
    }

    /**
     * The base class hosts whatever fragment this returns as the screen's first page.
     */
    override fun initFragment(): Fragment {
        return ItemBankSelectionFragment.getInstance()
    }
}
