package com.lorlezo.lib_model

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lorlezo.Screens
import io.reactivex.Observable
import org.robolectric.shadows.ShadowToast

/** What the account tests share: the SMS-code steps through the app's own model, and the user's typing and tapping. */
object Acct {
    private val model get() = AllModelSingleton.getTKUserModel()
    fun uuid(): String = Md5Util.MD5Encode(UUID10Utils.getNewUUID(true))

    /** An SMS code for [phone], asked for as the login screen does (the image code read off its picture). */
    fun smsCode(phone: String, type: String = "2"): String {
        val captcha = model.getVerifyCode(phone).blockingFirst().code
        return model.getMsgVerifyCode(type, MobileUtils.getMobileDesc(phone), captcha, Md5Util.MD5Encode(UUID10Utils.getIpAddress()), phone)
            .blockingFirst().data
    }

    fun smsLogin(phone: String): EditUserBean = model.loginByMsgCode(smsCode(phone), uuid(), phone).blockingFirst()

    /** The text the app would toast for the error that [o] ends with. */
    fun refusal(o: Observable<*>): String = WebManager.setThrowable(o.test().apply { awaitTerminalEvent() }.errors().single())

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    fun click(a: Activity, id: Int) = Screens.tap(a.findViewById<View>(id))

    /** Types the image code shown in the open VerifyCodeDialog, as the user reads it off the picture. */
    fun answerCaptcha() {
        val dialog = Screens.dialog() as VerifyCodeDialog
        dialog.findViewById<EditText>(R.id.dialog_verify_input_code).setText(dialog.verifyData!!.code)
        Screens.settle()
    }

}

inline fun <reified F : androidx.fragment.app.Fragment> Activity.fragment(): F =
    (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>().first()

/** The screen that the app last started without an activity of its own (ARouter's navigation() without a context). */
@Suppress("UNCHECKED_CAST")
fun startedFromApp(): Activity {
    val intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
    return Screens.open(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()
}
