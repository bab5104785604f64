/*
 * Switches the app between a night skin and the default skin and saves the choice in
 * SharedPreferencesUtil under isNightMode. isSystemMode records whether the app follows the system
 * setting. changeDayNightModel flips the current mode, turns system-following off and posts the
 * string night_mode_change on the default EventBus.
 */
package com.lorlezo.lib_model.util;

import com.lorlezo.lib_model.base.BaseApplication;
import com.wind.me.xskinloader.SkinManager;
import com.wind.me.xskinloader.util.AssetFileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class NightModeUtil {

    /**
     * Part of the cached skin file name; a new value makes setNightMode copy the skin from assets
     * again instead of reusing the old file.
     */
    private static final String version = "12";

    public static void setNightMode() {
        try {
            String skinDir = BaseApplication.Companion.context().getCacheDir().getAbsolutePath() + "/skins";
            File dir = new File(skinDir + File.separator + "/skin_night_"+version+".skin");
            if(!dir.exists()){
                AssetFileUtils.copyAssetFile(BaseApplication.Companion.context(),"release/nightskin-release.apk",skinDir,"/skin_night_"+version+".skin");
            }
            // If copying or loading fails, the error is only printed and the isNightMode flag
            // stays unchanged.
            SkinManager.get().loadSkin(dir.getAbsolutePath());
            SharedPreferencesUtil.getInstance().putValue("isNightMode", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDayMode() {
        try {
            SkinManager.get().restoreToDefaultSkin();
            SharedPreferencesUtil.getInstance().putValue("isNightMode", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNightMode() {
        return (boolean)SharedPreferencesUtil.getInstance().getValue( "isNightMode", false);
    }

    public static boolean isSystemMode() {
        return (boolean)SharedPreferencesUtil.getInstance().getValue("isSystemMode", true);
    }

    public static void setSystemModel(boolean isSystemMode) {
        SharedPreferencesUtil.getInstance().putValue( "isSystemMode", isSystemMode);
    }

    public static void changeDayNightModel() {
        if (NightModeUtil.isNightMode()) {
            NightModeUtil.setDayMode();
        } else {
            NightModeUtil.setNightMode();
        }
        NightModeUtil.setSystemModel(false);
        EventBus.getDefault().post("night_mode_change");
    }

}
