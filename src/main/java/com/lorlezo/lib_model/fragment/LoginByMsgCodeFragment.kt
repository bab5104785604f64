/*
 * Runs the login-by-SMS-code screen: it shows the phone number and types the code into one hidden
 * field, et_code_5, whose text is copied one character at a time into four display boxes. Once
 * four or more characters are entered, the presenter checks them. Asking for a new SMS code goes
 * through an image check in VerifyCodeDialog first. After login, the screen routes to the interest
 * chooser or to the home page, depending on the stored question-bank tabs. initView creates the
 * dialog, timer and watcher, and onDestroyView cancels the timer and removes the watcher.
 */
package com.lorlezo.lib_model.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewTreeObserver
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.LoginByMsgCodeContract
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.LoginTimeDownHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.presenter.LoginByMsgCodePresenter
import com.lorlezo.lib_model.util.UserUtils
import kotlinx.android.synthetic.main.fragment_login_by_code.*
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class LoginByMsgCodeFragment : BasePresenterFragment<String, LoginByMsgCodeContract.View,
        LoginByMsgCodeContract.Presenter>(), LoginByMsgCodeContract.View {

    /**
     * The same instance is returned by getPresenter and also called directly here, so state such
     * as fromType is shared by both paths.
     */
    var mPresenter = LoginByMsgCodePresenter()

    override fun getPresenter(): IPresenter<LoginByMsgCodeContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_login_by_code
    }

    override fun initView() {
        topNewMarginStatusBarHeight(verify_code_title_layout)
        iv_back_img.clickWithTrigger {
            finishActivity()
        }
        // Tapping the row focuses et_code_5 and moves the cursor to the end so new digits are
        // appended. The keyboard request is posted so it runs after the focus change has been
        // processed.
        ll_input_layout.clickWithTrigger {
            et_code_5.isFocusable = true
            et_code_5.isFocusableInTouchMode = true
            et_code_5.requestFocus()
            val txt = et_code_5.text
            if (txt != null && txt.isNotEmpty()) {
                et_code_5.setSelection(txt.length)
            }
            et_code_5?.post(object : Runnable {
                override fun run() {
                    KeyboardUtils.showSoftInput(et_code_5)
                }
            })
        }
        // Resend asks for an image code, not the SMS itself; the SMS request happens only in
        // VerifySuccess below.
        tv_request_code_again.clickWithTrigger {
            mPresenter.getVerifyCode()
        }
        addEdittextListener()
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(object : VerifyCodeDialog.VerifyCodeDialogListener {
            override fun refreshImgClick() {
                mPresenter.getVerifyCode()
            }

            // The dialog is dismissed before the SMS code is requested with the image code, and
            // then the countdown on the resend button restarts.
            override fun VerifySuccess(verifyCode: String) {
                verifyDialog?.apply {
                    if (isShowing) {
                        dismiss()
                    }
                    mPresenter.getMsgVerifyCode(verifyCode)
                    timerHelper?.startTimer()
                }
            }

        })
        // The countdown starts as soon as the view is built, and the same helper is restarted
        // after each successful image check.
        timerHelper = LoginTimeDownHelper(tv_request_code_again).apply {
            startTimer()
        }
        // Once the input row has been laid out, click it to focus the code field and show the keyboard
        val vto = ll_input_layout.viewTreeObserver
        // The listener removes itself on its first callback, so the auto-click happens only once.
        // If the observer is no longer alive, a posted click is used instead.
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    ll_input_layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        ll_input_layout.performClick()
                    }
                }
            })
        } else {
            ll_input_layout.post {
                uiThread {
                    ll_input_layout.performClick()
                }
            }
        }
    }


    /**
     * Lazy, so the exact instance added in addEdittextListener is the one removed in
     * onDestroyView.
     */
    private val eTTextWatcher by lazy { ETTextWatcher(this) }
    private fun addEdittextListener() {
        et_code_5.addTextChangedListener(eTTextWatcher)
    }

    /**
     * Copies the hidden field into the four boxes by length. For example, "12" fills boxes 1 and 2
     * and clears 3 and 4. Text containing spaces is rewritten without them, and that setText fires
     * this watcher again with the stripped text. For a length over four, only the first four
     * characters are shown, but the whole string is passed to checkInputCode.
     */
    fun onETTextChanged(s: CharSequence?) {
        if (s != null && s.contains(" ")) {
            val str = s.toString().replace(" ", "")
            et_code_5.setText(str)
            et_code_5.setSelection(str.length)
        } else if (s == null || s.isEmpty()) {
            et_code_1.setText("")
            et_code_2.setText("")
            et_code_3.setText("")
            et_code_4.setText("")
        } else if (s.length > 3) {
            et_code_1.setText(s.subSequence(0, 1))
            et_code_2.setText(s.subSequence(1, 2))
            et_code_3.setText(s.subSequence(2, 3))
            et_code_4.setText(s.subSequence(3, 4))
            mPresenter.checkInputCode(s.toString())
        } else if (s.length > 2) {
            et_code_1.setText(s.subSequence(0, 1))
            et_code_2.setText(s.subSequence(1, 2))
            et_code_3.setText(s.subSequence(2, 3))
            et_code_4.setText("")
        } else if (s.length > 1) {
            et_code_1.setText(s.subSequence(0, 1))
            et_code_2.setText(s.subSequence(1, 2))
            et_code_3.setText("")
            et_code_4.setText("")
        } else {
            et_code_1.setText(s.subSequence(0, 1))
            et_code_2.setText("")
            et_code_3.setText("")
            et_code_4.setText("")
            // The error hint is hidden only on the one-character branch, which is the first state
            // reached when retyping after showCodeError clears the field.
            tv_wrong_des.inVisible()
        }
    }


    /**
     * Holds the fragment weakly so the EditText's listener does not keep it alive; once it is
     * collected, callbacks do nothing.
     */
    class ETTextWatcher(f: LoginByMsgCodeFragment) : TextWatcher {
        private val wf: WeakReference<LoginByMsgCodeFragment>
        override fun afterTextChanged(p0: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            wf.get()?.onETTextChanged(s)
        }

        init {
            wf = WeakReference(f)
        }
    }

    var timerHelper: LoginTimeDownHelper? = null
    var verifyDialog: VerifyCodeDialog? = null

    override fun showPhoneNum(numStr: String) {
        tv_phone_num.text = numStr
    }

    override fun showCodeError() {
        // Clearing the field runs the empty branch of onETTextChanged, which also clears all four
        // boxes.
        et_code_5.setText("")
        tv_wrong_des.visible()
    }

    /**
     * setData runs whether or not the dialog was already open, so a refresh replaces the image in
     * place.
     */
    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.apply {
            if (!isShowing) {
                show()
            }
            setData(verifyData)
        }
    }

    /**
     * There are three outcomes. With no user tabs and no tourist tabs, it goes to the interest
     * chooser. With only tourist tabs, they are copied to the user and saved, and the home page
     * opens in the save callback. With user tabs, the last app type and id are restored and the
     * home page opens. Callers not from "welcome" also get "ONLINE_REFRESH_TAB" before navigation.
     */
    override fun loginSuccess() {
        EventBus.getDefault().post("login_success")
        val tab = TiKuOnLineHelper.getUserTiKu()
        val touTab = TiKuOnLineHelper.getTouristsTiKu()
        if (tab.isNullOrEmpty() && touTab.isNullOrEmpty()) {
            hideDialog()
            goChooseSelectTiKu()
        } else {
            if (tab.isNullOrEmpty()) {
                TiKuOnLineHelper.setUserTiKu(touTab)
                // The save is registered through addDispose, and hideDialog and navigation wait
                // for its completion callback.
                addDispose(
                        TiKuOnLineHelper.saveTouristsTiKuToUser(touTab) {
                            hideDialog()
                            if (mPresenter.fromType == "welcome") {
                                openHomePage()
                            } else {
                                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                                openHomePage()
                            }
                        }
                )
            } else {
                hideDialog()
                TiKuOnLineHelper.setCurrentTabApptype(UserUtils.getUserLastAppType())
                TiKuOnLineHelper.setCurrentTabAppId(UserUtils.getUserLastAppId())
                if (mPresenter.fromType == "welcome") {
                    openHomePage()
                } else {
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    openHomePage()
                }
            }

        }
    }

    /**
     * Passes fromType on to the chooser; the current activity is finished only once navigation
     * arrives.
     */
    fun goChooseSelectTiKu() {
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
                .withString("from_type_", mPresenter.fromType)
                .navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finishActivity()
                    }
                })
    }

    fun openHomePage() {
        ARouter.getInstance().build("/app/HomePageActivity")
                .navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finishActivity()
                    }
                })
    }

    /**
     * The timer is cancelled and the watcher detached before super, while the synthetic view
     * references still resolve.
     */
    override fun onDestroyView() {
        timerHelper?.cancle()
        et_code_5.removeTextChangedListener(eTTextWatcher)
        super.onDestroyView()
    }

    /**
     * Only "RESET_PWD_SUCCESS" is acted on; every other event string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "RESET_PWD_SUCCESS" -> {
                finishActivity()
            }
        }
    }
}
