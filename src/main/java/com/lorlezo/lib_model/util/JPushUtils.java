/*
 * Binds and unbinds this device's push alias with JPush. The alias is an MD5 hex digest of the
 * push app name, the user ID and the MD5 of the IP address. sequence gives each call a new number,
 * counting up from 1.
 */
package com.lorlezo.lib_model.util;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.lib_common.R;
import com.lorlezo.lib_model.Constants;

public class JPushUtils {

    private static int sequence = 1;

    public static void setAlias(final Context context) {
        String tag = Md5Util.MD5Encode(Constants.INSTANCE.getAPP_NAME_PUSH() + UserUtils.Static.getBigUserID() + Md5Util.MD5Encode(UUID10Utils.INSTANCE.getIpAddress()));
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showShort(R.string.error_tag_gs_empty);
            return;
        }
        LogUtils.d("alias", tag);
        JPushInterface.setAlias(context, sequence++, tag);
    }

    public static void clearAlias(final Context context) {
        JPushInterface.deleteAlias(context, sequence++);
    }


}
