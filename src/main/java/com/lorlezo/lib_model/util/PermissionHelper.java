/*
 * Checks and requests Android runtime permissions for a Fragment's activity or for an Activity,
 * and checks the overlay permission. A request call returns true when the platform is below M or
 * every permission is already granted. Otherwise it returns false and either starts the system
 * prompt or, when a permission asked for earlier in this process can no longer be prompted, shows
 * a dialog that offers the app's settings page. Results arrive later through the activity's
 * onRequestPermissionsResult or onActivityResult. sRequestedPermissions is shared by both request
 * paths and only grows.
 */
package com.lorlezo.lib_model.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlezo.lib_common.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PermissionHelper {
  private static final String TAG = "PermissionHelper";
  // Permissions already passed to the system prompt in this process.
  private static final HashSet<String> sRequestedPermissions = new HashSet<>();

  /**
   * Delegates with request code 0, which the settings path turns into -1 for
   * startActivityForResult.
   */
  public static boolean requestPermissions(final Fragment fragment, final String permissions[]) {
    return requestPermissions(fragment, permissions, 0);
  }

  /**
   * The fragment must be attached, because getActivity supplies the activity for every check and
   * request.
   */
  public static boolean requestPermissions(final Fragment fragment, final String permissions[], final int requestCode) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
    if (permissions == null || permissions.length == 0) return true;
    final FragmentActivity activity = fragment.getActivity();
    List<String> mPermissionList = new ArrayList<>();//未授权的权限集合
    // Holds the checked status of each input permission, in input order, so the cancel button can
    // report all of them as a result.
    final int[] requestResults = new int[permissions.length];
    boolean shouldShowRequestPermissionRationale = false;
    for (int i = 0; i < permissions.length; i++) {
      //遍历未授权的权限并加入集合
      requestResults[i] = activity.checkCallingOrSelfPermission(permissions[i]);
      if (requestResults[i] != PackageManager.PERMISSION_GRANTED) {
        mPermissionList.add(permissions[i]);
        //shouldShowRequestPermissionRationale为true，标示用户没有选中“不再询问”
        if (shouldShowRequestPermissionRationale == false) {
          // shouldShowRequestPermissionRationale is false both after "don't ask again" and for a
          // permission never requested before, so only permissions already requested in this
          // process go to the settings dialog instead of the system prompt.
          shouldShowRequestPermissionRationale = sRequestedPermissions.contains(permissions[i]) && !activity.shouldShowRequestPermissionRationale(permissions[i]);
        }
      }
    }
    //无权限时，显示申请提示框
    if (shouldShowRequestPermissionRationale) {
      // Both buttons share this listener. Cancel reports the current denial through
      // onRequestPermissionsResult directly, with the original permissions array and their
      // statuses.
      DialogInterface.OnClickListener dialogOnCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // 取消直接返回
          if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.onRequestPermissionsResult(requestCode, permissions, requestResults);
            return;
          }
          if (which == DialogInterface.BUTTON_POSITIVE) {
            // 点击确定进入设置
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            // A request code of 0 or below becomes -1, and startActivityForResult then delivers no
            // result.
            activity.startActivityForResult(intent, requestCode > 0 ? requestCode : -1);
          }
        }
      };

      // The message lists every missing permission, not only the ones that can no longer be
      // prompted.
      showPermissionAlert(activity, "您需要在设置中打开权限" + getNotGrantedPermissionMsg(activity, mPermissionList), dialogOnCancelListener);
      return false;
    } else if (mPermissionList.size() > 0) {
      //若有权限没有被授权，申请权限
      sRequestedPermissions.addAll(mPermissionList);
      // The permissions were recorded just before this call, so a later call can tell a denial
      // apart from a permission never asked for. Only the missing permissions go to the system
      // prompt.
      activity.requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), requestCode);
      return false;
    }
    // Reached only when every permission was already granted.
    return true;
  }

  public static boolean requestPermissions(final Activity activity, final String permissions[]) {
    return requestPermissions(activity, permissions, 0);
  }

  /**
   * Same logic as the Fragment overload, applied to the activity directly.
   */
  public static boolean requestPermissions(final Activity activity, final String permissions[], final int requestCode) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
    if (permissions == null || permissions.length == 0) return true;
    List<String> mPermissionList = new ArrayList<>();//未授权的权限集合
    final int[] requestResults = new int[permissions.length];
    boolean shouldShowRequestPermissionRationale = false;
    for (int i = 0; i < permissions.length; i++) {
      //遍历未授权的权限并加入集合
      requestResults[i] = activity.checkCallingOrSelfPermission(permissions[i]);
      if (requestResults[i] != PackageManager.PERMISSION_GRANTED) {
        mPermissionList.add(permissions[i]);
        //shouldShowRequestPermissionRationale为true，标示用户没有选中“不再询问”
        if (shouldShowRequestPermissionRationale == false) {
          // Once true it stays true, so a single permission that can no longer be prompted sends
          // the whole missing set to the settings dialog.
          shouldShowRequestPermissionRationale = sRequestedPermissions.contains(permissions[i]) && !activity.shouldShowRequestPermissionRationale(permissions[i]);
        }
      }
    }
    //无权限时，显示申请提示框
    if (shouldShowRequestPermissionRationale) {
      DialogInterface.OnClickListener dialogOnCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // 取消直接返回
          if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.onRequestPermissionsResult(requestCode, permissions, requestResults);
            return;
          }
          if (which == DialogInterface.BUTTON_POSITIVE) {
            // 点击确定进入设置
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, requestCode > 0 ? requestCode : -1);
          }
        }
      };

      showPermissionAlert(activity, "您需要在设置中打开权限" + getNotGrantedPermissionMsg(activity, mPermissionList), dialogOnCancelListener);
      return false;
    } else if (mPermissionList.size() > 0) {
      //若有权限没有被授权，申请权限
      sRequestedPermissions.addAll(mPermissionList);
      activity.requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), requestCode);
      return false;
    }
    return true;
  }


    /**
     * Only checks and never prompts. Returns false at the first permission that is not granted,
     * and true for a null or empty array.
     */
    public static boolean checkPermissions(Context context, String permissions[]) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
    if (permissions == null || permissions.length == 0) return true;

    for (String permissionItem : permissions) {
      if (context.checkCallingOrSelfPermission(permissionItem) != PackageManager.PERMISSION_GRANTED)
        return false;
    }
    return true;
  }

  private static String getNotGrantedPermissionMsg(Context context, List<String> mPermissionList) {
    HashSet<String> permissionsName = new HashSet<String>();
    for (String permission : mPermissionList) {
      // Looks up a string resource named rc_ followed by the permission name. The set removes
      // duplicate labels, so each label appears once, in hash order.
      int resourceId = context.getResources().getIdentifier("rc_" + permission, "string", context.getPackageName());
      String stringName = context.getString(resourceId, 0);
      permissionsName.add(stringName);
    }
    String message = "(";
    Iterator it = permissionsName.iterator();
    while (it.hasNext()) {
      message = message + (String) it.next() + " ";
    }
    // Labels are joined with spaces and wrapped in parentheses, e.g. labels A and B give "(A B)"
    // or "(B A)", and an empty list gives "()".
    message = message.trim() + ")";

    return message;
  }

  /**
   * Not cancelable, so it closes only through its two buttons, and both call the given listener.
   */
  static private void showPermissionAlert(Context context, String message, DialogInterface.OnClickListener dialogOnCancelListener) {
    (new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert))
            .setMessage(message)
            .setPositiveButton(R.string.rc_confirm, dialogOnCancelListener)
            .setNegativeButton(R.string.rc_cancel, dialogOnCancelListener)
            .setCancelable(false)
            .create()
            .show();
  }


  /**
   * Below API 19 returns true without checking. On API 19 to 22, AppOpsManager is reached through
   * reflection and checkOp is called with op 24 and the calling uid; any reflection error returns
   * false. API 23 to 25 use Settings.canDrawOverlays.
   */
  public static boolean checkFloatPermission(Context context) {
    if (Build.VERSION.SDK_INT < 19) {
      return true;
    }
    if (Build.VERSION.SDK_INT < 23) {
      try {
        Class clazz = Class.forName("android.content.Context");
        Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
        field.setAccessible(true);
        // APP_OPS_SERVICE is a static field, so the object passed to get is not used.
        Object obj = field.get(clazz);
        if (!(obj instanceof String)) {
          return false;
        }
        String str=(String)obj;
        Object obj2 = clazz.getMethod("getSystemService", String.class).invoke(context, str);
        Class cs = Class.forName("android.app.AppOpsManager");
        Field field2 = cs.getDeclaredField("MODE_ALLOWED");
        field2.setAccessible(true);
        Method method = cs.getMethod("checkOp", int.class, int.class, String.class);
        // Compared with the MODE_ALLOWED value read from the class, so only an explicit allow
        // counts.
        int result = (Integer) method.invoke(obj2, 24, Binder.getCallingUid(), context.getPackageName());
        if (result == field2.getInt(cs)) {
          return true;
        } else {
          return false;
        }
      } catch (Exception e) {
        return false;
      }
    } else {
      if (Build.VERSION.SDK_INT >= 26) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager == null) {
          return false;
        }
        // From API 26 the op is checked by name for this process's uid, and MODE_IGNORED is also
        // counted as permitted.
        int res = appOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
        return res == AppOpsManager.MODE_ALLOWED || res == AppOpsManager.MODE_IGNORED;
      } else {
        return Settings.canDrawOverlays(context);
      }
    }
  }
}
