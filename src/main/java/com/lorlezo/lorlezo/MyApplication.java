/*
 * Starts the app process through a delegate built with the host Application and the hot-fix load
 * parameters passed on to BaseApplication. onCreate stores the instance for getMyApplication. In
 * the main process only, it runs blocking startup tasks, clears other punch-in data, sets up LaTeX
 * rendering and deletes cached answers not dated today. In every process it pre-initializes
 * analytics, and runs initOtherSDK only if the privacy policy was accepted. It then resets two
 * preference flags, installs a no-op RxJava error handler and copies a bundled MP3 out of assets.
 */
package com.lorlezo.lorlezo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lorlezo.lorlezo.startup.HxSDKStartup;
import com.lorlezo.lorlezo.startup.LoggerStartup;
import com.lorlezo.lorlezo.startup.ThirdSDKStartup;
import com.lorlezo.lorlezo.startup.UIComponentStartup;
import com.lorlezo.lib_model.base.BaseApplication;
import com.lorlezo.lib_model.greendao.gen.AnswerByDayCacheBeanDao;
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao;
import com.lorlezo.lib_model.help.DaKaHelper;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.util.Util;
import com.rousetime.android_startup.StartupManager;
import com.rousetime.android_startup.model.LoggerLevel;
import com.rousetime.android_startup.model.StartupConfig;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import org.scilab.forge.jlatexmath.core.AjLatexMath;

public class MyApplication extends BaseApplication {


    private final static String TAG = "MyApplication";

    /**
     * Assigned at the start of onCreate's own work, so getMyApplication returns null before that.
     */
    private static MyApplication myApplication;
    /**
     * Guard for initOtherSDK, set only after every step there has finished, so if a step throws, a
     * later call runs all steps again.
     */
    private static boolean isInitOtherSDK = false;

    public static MyApplication getMyApplication() {
        return myApplication;
    }


    public MyApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        // Secondary processes skip this block, so startup tasks, database cleanup and LaTeX setup
        // happen once per launch in the main process.
        if (ProcessUtils.isMainProcess()) {
            initComponent();
            DaKaHelper.INSTANCE.clearOtherDataNumber();
            AjLatexMath.init(getApplication());
            deleteOtherDayQuestion();
        }
        // Pre-init runs in every process and before the consent check; full SDK setup waits for
        // consent.
        preInitUmeng();
        // Without agreement nothing here starts push or the other SDKs; that is left to a later
        // call of the public initOtherSDK.
        if (Util.INSTANCE.getUserAgreePrivacyPolicy()) {
            initOtherSDK();
        }
        // Rewritten on every launch, so both flags start each run as false whatever a previous run
        // stored.
        final SharedPreferences.Editor editor = getApplication().getSharedPreferences("alivc_guide_record", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_show_speed", false);
        editor.apply();
        SPUtils.getInstance().put("is_show_net_change", false);
        // Swallow undeliverable RxJava errors instead of crashing
        RxJavaPlugins.setErrorHandler(throwable -> {

        });
        // Runs in every process on every start, writing the asset to the same path each time.
        copyMp3();
    }


    /**
     * await() is called so that onCreate does not go on until the manager's wait for these two
     * startups ends.
     */
    private void initComponent() {
        final StartupConfig config = new StartupConfig.Builder()
                .setLoggerLevel(LoggerLevel.DEBUG)
                .setListener((totalMainThreadCostTime, costTimesModels) -> LogUtils.d("startup", "初始化静态组件完毕"))
                .build();
        new StartupManager.Builder()
                .setConfig(config)
                .addStartup(new LoggerStartup())
                .addStartup(new UIComponentStartup())
                .build(getApplication())
                .start()
                .await();
        LogUtils.d("startup", "初始化静态组件结束，往下走");
    }


    public void initOtherSDK() {
        if (isInitOtherSDK) {
            return;
        }
        LogUtils.d("startup", "initOtherSDK");
        initJpush();
        initHotFix();
        // Push and hot-fix setup run in any process that reaches this method, but the third-party
        // and Hx startups run only in the main process.
        if (ProcessUtils.isMainProcess()) {
            final StartupConfig config = new StartupConfig.Builder()
                    .setLoggerLevel(LoggerLevel.DEBUG)
                    .setListener((totalMainThreadCostTime, costTimesModels) -> LogUtils.d("startup", "初始化三方组件完毕"))
                    .build();
            new StartupManager.Builder()
                    .setConfig(config)
                    .addStartup(new ThirdSDKStartup())
                    .addStartup(new HxSDKStartup())
                    .build(getApplication())
                    .start()
                    .await();
        }
        isInitOtherSDK = true;
    }

    /**
     * Push is set up with debug off and the badge count reset to zero on each init; the
     * verification SDK's init callback ignores its result code and message.
     */
    private void initJpush() {
        JPushInterface.setDebugMode(false);
        JCoreInterface.setWakeEnable(getApplication(), false);
        JPushInterface.init(getApplication());//初始化极光推送SDK
        JPushInterface.setBadgeNumber(getApplication(), 0);//设置角标为0
        //设置初始化回调
        JVerificationInterface.init(getApplication(), new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {

            }
        });
        JVerificationInterface.setDebugMode(false);


    }


    private void preInitUmeng() {
        // The analytics key comes from Util by the UM_KEY type and is passed with the fixed
        // channel name "umeng".
        String umkey = Util.INSTANCE.getAppKey(getApplication(), Util.APPKEYTYPE.UM_KEY);
        /**
         * 预初始化
         */
        UMConfigure.preInit(getApplication(), umkey, "umeng");
    }

    private void copyMp3() {
        try {
            // The target prefers the external files directory; if opening the asset or writing
            // fails, the IOException is printed and startup goes on without the file.
            String path = PathUtils.getFilesPathExternalFirst() + "/mp3/out_q.mp3";
            FileIOUtils.writeFileFromIS(
                    path,
                    getApplication().getResources()
                            .getAssets()
                            .open("out_q.mp3")
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteOtherDayQuestion() {
        // Rows are compared as text against today's yyyy-MM-dd string, so any Day_time that
        // differs, including one stored in another format, is deleted.
        String today = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd");
        // The delete runs as SQL without detaching entities, so objects already cached in the DAO
        // session are not cleared by it.
        SqLiteHelper.getAnswerByDayCacheBeanDao().queryBuilder()
                .where(AnswerByDayCacheBeanDao.Properties.Day_time.notEq(today)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder()
                .where(WrongAnswerByDayCacheBeanDao.Properties.Day_time.notEq(today)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

}
