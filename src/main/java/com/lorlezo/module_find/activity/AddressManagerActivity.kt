/*
 * Hosts the address list fragment under a fixed title. When the fragment reports a chosen address,
 * this activity hands it back to the opener and closes.
 */
package com.lorlezo.module_find.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterFind
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.module_find.fragment.AddressManagerFragment

@Route(path = ARouterFind.AddressManagerActivity)
class AddressManagerActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("地址管理")
    }

    override fun initFragment(): Fragment = AddressManagerFragment()

    /**
     * 选中的地址以结果码2返回给打开者
     */
    fun onItemSelect(addressInfo: AddressData) {
        // The result code and the select_Address_info key must match what the opener checks;
        // ConfirmOrderFragment reacts only to request 1 with result 2.
        setResult(2, Intent().putExtra("select_Address_info", addressInfo))
        finish()
    }
}
