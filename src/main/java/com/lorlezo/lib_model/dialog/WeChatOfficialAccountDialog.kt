/*
 * Dialog owned by an Activity that, in onCreate, inflates dialog_wechat_official_account with no
 * parent and sets it as its content. It also keeps the Kefu item passed in.
 */
package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.personal.Kefu

class WeChatOfficialAccountDialog(private val mContext: Activity, private val item : Kefu) : Dialog(mContext) {
    private var contView: View? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = layoutInflater.inflate(
            R.layout.dialog_wechat_official_account,
            null
        )

        setContentView(contView!!)
    }


}
