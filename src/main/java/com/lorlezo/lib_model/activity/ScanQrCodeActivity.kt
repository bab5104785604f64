/*
 * Runs a camera QR scanner and turns an accepted code into navigation. The ZXing view reports
 * scans through the Delegate callbacks. onScanQRCodeSuccess extracts a sign from the code and
 * passes it to the presenter, which answers through resultRqCode or resultRqCodeFail. An accepted
 * result opens either an H5 link or the answer-entry screen; any rejected code shows a dialog that
 * either resumes scanning or exits. The camera is started on permission grant and in onStart,
 * stopped in onStop and released in onDestroy. A 5-second timer reveals a button that routes to a
 * book list or chapters screen depending on form_type.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.QrCodeBean
import com.lorlezo.lib_model.contract.ScanQrCodeContract
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.presenter.ScanQrCodePresenter
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.QrCodeUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

@Route(path = ARouterApp.ScanQrCodeActivity)
class ScanQrCodeActivity : BasePresenterActivity<String, ScanQrCodeContract.View, ScanQrCodeContract.Presenter>(),
    ScanQrCodeContract.View, QRCodeView.Delegate {
    /**
     * Local torch state, flipped by the toggle; it starts false, so the first tap opens the
     * flashlight.
     */
    private var isFlashlightOn = false
    /**
     * Kept so onDestroy can dispose the timer; leaving before 5 seconds then means the reveal
     * never touches the views.
     */
    private var timeDis: Disposable? = null
    /**
     * Created eagerly and returned from getPresenter; this class also calls getJumpUrl on it
     * directly.
     */
    private var mPresenter = ScanQrCodePresenter()
    override fun initLayout(): Int {
        return R.layout.activity_scan_qr_code
    }


    override fun getPresenter(): IPresenter<ScanQrCodeContract.View>? {
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val zxingview = findViewById<ZXingView>(R.id.zxingview)
        // The delegate is set before any camera start, so scan and camera callbacks reach this
        // activity.
        zxingview.setDelegate(this)
        findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finish()
        }
        findViewById<XUIRelativeLayout>(R.id.xrl_flashlight).clickWithTrigger {
            if (isFlashlightOn) {
                isFlashlightOn = false
                findViewById<ZXingView>(R.id.zxingview).closeFlashlight()
            } else {
                isFlashlightOn = true
                findViewById<ZXingView>(R.id.zxingview).openFlashlight()
            }
        }
        // On grant the camera starts here, and onStart starts it too. On denial the dialog only
        // dismisses itself, and the screen stays open.
        PermissionManager.camera(mActivity, {
            findViewById<ZXingView>(R.id.zxingview).startCamera()
            findViewById<ZXingView>(R.id.zxingview).startSpotAndShowRect()
        }, {
            DialogHelper.showNeedPermissionDialog2(
                mActivity,
                resources.getString(R.string.permission_2)
            ) {
                it.dismiss()
            }
        })
        // Reveal the activation entry after 5 seconds
        timeDis = Observable.timer(5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                findViewById<ImageView>(R.id.iv_to_active).applyNightMode()
                findViewById<ImageView>(R.id.iv_to_active).visible()
            }
        findViewById<ImageView>(R.id.iv_to_active).clickWithTrigger {
            // form_type 1004 routes to the book list using ids from the detailAppId and
            // detailAppType extensions. Any other value, including a missing extra (default 0),
            // forwards this screen's book extras to the chapters screen. Both paths pass form_type
            // 1005 and then finish.
            if (intent.getIntExtra("form_type",0)==1004){
                ARouter.getInstance()
                    .build("/online/BookListActivity")
                    .withString("app_id", "".detailAppId())
                    .withString("app_type", "".detailAppType())
                    .withInt("form_type",1005)
                    .navigation()
                finish()
            }else {
                ARouter.getInstance().build("/online/BookChaptersActivity")
                    .withString("book_id", intent.getStringExtra("book_id"))
                    .withString("app_id", intent.getStringExtra("app_id"))
                    .withString("app_type", intent.getStringExtra("app_type"))
                    .withString("title", intent.getStringExtra("title"))
                    .withString("wrong_type", intent.getStringExtra("wrong_type"))
                    .withString("tab_type", intent.getStringExtra("tab_type"))
                    .withString("tab_key", intent.getStringExtra("tab_key"))
                    .withInt("form_type",1005)
                    .withString("book_short_name", intent.getStringExtra("book_short_name"))
                    .navigation()
                finish()
            }
        }
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // Invalid codes and valid codes without a sign get the same dialog; only a non-empty sign
        // reaches the presenter.
        if (QrCodeUtil.isValidQrCode(result)) {
            val qrCodeSign = QrCodeUtil.getQrCodeSign(result ?: "")
            if (qrCodeSign.isNullOrEmpty()) {
                showUnUseCode(resources.getString(R.string.un_use_qr_code))
            } else {
                mPresenter.getJumpUrl(qrCodeSign)
            }
        } else {
            showUnUseCode(resources.getString(R.string.un_use_qr_code))
        }
    }

    override fun onScanQRCodeOpenCameraError() {
    }

    /**
     * An H5 result with a null and_url returns early, so nothing is opened and the screen stays as
     * it is. Every other jump_type goes to the answer-entry screen, which maps details_id to
     * chapter_id and id to book_id, and then closes this screen.
     */
    override fun resultRqCode(codeBean: QrCodeBean) {
        if (codeBean.jump_type == "h5_url") {
            ADJumpUtils.jumpActivityNew(
                codeBean.and_url ?: return,
                "1",
                mActivity
            )
        } else {
            ARouter.getInstance()
                .build("/online/EnterTheAnswerActivity")
                .withString("app_id", codeBean.app_id)
                .withString("app_type", codeBean.app_type)
                .withString("chapter_id", codeBean.details_id)
                .withString("book_id", codeBean.id)
                .navigation()
            finishActivity()
        }
    }

    override fun resultRqCodeFail() {
        showUnUseCode(resources.getString(R.string.un_use_qr_code))
    }

    override fun showUnUseCode(content: String) {
        // A true result restarts spotting with startSpot so another code can be read; a false
        // result closes the scanner.
        DialogHelper.showDialog(mActivity, content, "退出", "重新扫码", false) {
            if (it) {
                findViewById<ZXingView>(R.id.zxingview).startSpot()
            } else {
                finish()
            }
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onStart() {
        super.onStart()
        // Runs every time the activity comes back to the foreground, pairing with stopCamera in
        // onStop.
        findViewById<ZXingView>(R.id.zxingview).startCamera()
        findViewById<ZXingView>(R.id.zxingview).startSpotAndShowRect()

    }

    override fun onStop() {
        findViewById<ZXingView>(R.id.zxingview).stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        // The scanner view is released and the timer disposed before super.onDestroy; the null
        // check covers the case where no timer was created.
        findViewById<ZXingView>(R.id.zxingview).onDestroy()
        if (timeDis != null) {
            timeDis!!.dispose()
        }
        super.onDestroy()
    }
}
