/*
 * Shows the set-password step of the login flow and hands the entered password to
 * ModifyUserPsdPresenter. The phone number and code arrive through the fragment arguments.
 * Submitting checks the trimmed password length and then calls the presenter. A text watcher
 * restyles the submit button as the user types. Both the presenter's success path and the back
 * button end in toNext, which asks the host LoginActivity to finish login.
 */
package com.lorlezo.lib_model.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.ModifyUserPsdContract
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.presenter.ModifyUserPsdPresenter
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

class ModifyUserPsdFragment: BasePresenterFragment<String, ModifyUserPsdContract.View, ModifyUserPsdContract.Presenter>(),ModifyUserPsdContract.View {
    /**
     * Whether the password is currently shown in plain text; each tap on the eye icon flips it.
     */
    var showPsd = false
    /**
     * Renames the JVM getter so it does not collide with the overridden getPresenter() below,
     * which would otherwise have the same JVM signature.
     */
    @get:JvmName("getModifyUserPsdPresenter")
    var presenter = ModifyUserPsdPresenter()

    override fun getPresenter(): IPresenter<ModifyUserPsdContract.View> = presenter
    /**
     * Filled from the "mobile" and "code" arguments and passed unchanged to modifyUserPsd; stays
     * empty when the arguments are null or lack the keys.
     */
    var phone = ""
    var code = ""
    override fun initLayoutId(): Int = R.layout.fragment_modify_user_psd

    override fun initView() {
        arguments?.let {
            phone = it.getString("mobile","").toString()
            code = it.getString("code","").toString()
        }
        // Pushes the back button below the status bar with an extra 20dp margin.
        requireView().findViewById<RoundButton>(R.id.verify_code_back).topNewMarginStatusBarHeight(SizeUtils.dp2px(20f))
        requireView().findViewById<RoundButton>(R.id.verify_code_back).setStrokeWidthAndColor(SizeUtils.dp2px(1f),
                SkinManager.get().getColor(R.color.gray_666666))
        // Count how many times this page has been opened
        val count = SpMMKVUtil.getInstance().decodeInt("login_pad_jump",0) + 1
        // The count starts from 0 when the key is absent, so the first open stores 1 and the third
        // stores 3. It rises on every initView, not only on success.
        SpMMKVUtil.getInstance().encode("login_pad_jump",count)
        // The back button does not pop the fragment; it calls toNext, the same as after a
        // successful change, so login completes without a new password.
        requireView().findViewById<RoundButton>(R.id.verify_code_back).setOnClickListener {
            toNext()
        }
        requireView().findViewById<ImageView>(R.id.user_add_psd_look_img).setOnClickListener {
            // Each branch also moves the cursor to the end of the text and swaps the eye icon to
            // match the new state.
            if (showPsd) {
                requireView().findViewById<EditText>(R.id.user_add_psd_et).transformationMethod = PasswordTransformationMethod()
                requireView().findViewById<EditText>(R.id.user_add_psd_et).setSelection(requireView().findViewById<EditText>(R.id.user_add_psd_et).text.length)
                SkinManager.get().setImageDrawable(requireView().findViewById(R.id.user_add_psd_look_img), R.drawable.hide_psd_icon)
                showPsd = false
            } else {
                requireView().findViewById<EditText>(R.id.user_add_psd_et).transformationMethod = HideReturnsTransformationMethod()
                requireView().findViewById<EditText>(R.id.user_add_psd_et).setSelection(requireView().findViewById<EditText>(R.id.user_add_psd_et).text.length)
                SkinManager.get().setImageDrawable(requireView().findViewById(R.id.user_add_psd_look_img), R.drawable.show_psd_icon)
                showPsd = true
            }
        }
        // The password is valid only when its trimmed length is 6 to 16 inclusive. Both rejection
        // cases show the same toast; otherwise a wait dialog opens before the presenter request.
        requireView().findViewById<TextView>(R.id.user_add_psd_btn).setOnClickListener {
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.user_add_psd_et).text.trim())) {
                ToastUtils.showShort("请正确设置密码")
            } else if (requireView().findViewById<EditText>(R.id.user_add_psd_et).text.trim().length < 6 || requireView().findViewById<EditText>(R.id.user_add_psd_et).text.trim().length > 16) {
                ToastUtils.showShort("请正确设置密码")
            } else {
                showWaitDialog("")
                presenter.modifyUserPsd(phone,code)
            }
        }

        // Only changes the button background and never disables clicks. It checks the raw
        // untrimmed length, so "  abc  " (7 chars) looks clickable but the click handler rejects
        // it (trimmed length 3).
        requireView().findViewById<EditText>(R.id.user_add_psd_et).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s) || s!!.length < 6 || s.length > 16) {
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.user_add_psd_btn), R.drawable.blue_btn_unclicked_radius_6_bg)
                } else {
                    SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.user_add_psd_btn), R.drawable.blue_btn_clickable_radius_6_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, af: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, b: Int, c: Int) {}

        })
    }

    /**
     * Returns the same trimmed text that the submit check validated.
     */
    override fun getPsd(): String =requireView().findViewById<EditText>(R.id.user_add_psd_et).text.trim().toString()


    /**
     * Requires the host activity to be a LoginActivity; the cast throws when it is hosted anywhere
     * else.
     */
    override fun toNext() {
        (mActivity as LoginActivity).loginSuccess()
    }
}
