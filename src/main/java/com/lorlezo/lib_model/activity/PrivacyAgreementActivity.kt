/*
 * Shows a list of agreement documents and opens the tapped one in a web view. onCreate sets
 * translucent status-bar styling in dark or light mode to match night mode, adds a top margin to
 * the title bar, then calls initView to build the list. An optional entry decoded from the
 * "PHONE_PRIVACY" JSON extra goes first, followed by two fixed entries whose URLs come from
 * Constants. An inline adapter binds each entry's name and, on tap, routes to the WebViewActivity
 * path with that entry's name and url.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.bean.app.PrivacyAgreementBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

import java.util.ArrayList

@Route(path = ARouterApp.PrivacyAgreementActivity)
class PrivacyAgreementActivity : BaseActivity(){
    override fun initLayout(): Int {
        return R.layout.activity_privacy_agreement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made translucent with alpha 0, so the title bar's top margin below is
        // what keeps it clear of the status bar.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
        val rl_title = findViewById<RelativeLayout>(R.id.rl_title)
        rl_title.topNewMarginStatusBarHeight()
        initView()
    }
    fun initView() {
        val privacyList = ArrayList<PrivacyAgreementBean>()
        // The extra is optional. If it is absent, or Gson returns null for it, only the two fixed
        // entries are shown; with a decodable extra the list has three rows and this one is first.
        val phonePrivacyJson = intent.getStringExtra("PHONE_PRIVACY")
        if (phonePrivacyJson != null) {
            val privacyAgreementBean = GsonUtils.fromJson(phonePrivacyJson, PrivacyAgreementBean::class.java)
            if (privacyAgreementBean != null) {
                privacyList.add(privacyAgreementBean)
            }
        }
        val iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.clickWithTrigger {
            finish()
        }
        // The fixed entries are always appended after the optional one, so their order on screen
        // is the same whether or not the extra was passed.
        val privacyAgreementBean = PrivacyAgreementBean()
        privacyAgreementBean.name = "用户协议"
        privacyAgreementBean.url = Constants.userAgreementUrl
        privacyList.add(privacyAgreementBean)

        val privacyAgreementBean2 = PrivacyAgreementBean()
        privacyAgreementBean2.name = "隐私政策"
        privacyAgreementBean2.url = Constants.privacyUrl
        privacyList.add(privacyAgreementBean2)
        val rv_privacy = findViewById<RecyclerView>(R.id.rv_privacy)
        rv_privacy.linear()
        findViewById<RecyclerView>(R.id.rv_privacy).adapter =
            object : BaseQuickAdapter<PrivacyAgreementBean, BaseViewHolder>(R.layout.item_privacy_agreement) {
                // Rows are recycled, so the click listener is set again on every bind; a reused
                // row therefore opens the entry it is currently showing.
                override fun convert(holder: BaseViewHolder, item: PrivacyAgreementBean) {
                    holder.setText(R.id.tv_title,item.name)
                    holder.itemView.clickWithTrigger {
                        ARouter.getInstance()
                            .build("/module_model/WebViewActivity")
                            .withString("web_view_title", item.name)
                            .withString("web_view_url", item.url)
                            .navigation()
                    }
                }
            }.apply {
                // The list is complete before it is handed over, so the adapter shows all entries
                // on its first layout.
                setNewInstance(privacyList)
            }
    }
}
