// Stand-in for JCore's data-collection consent switch (push service not available here): the call the app makes.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) { }
}
