// Stand-in for the CC live-video engine (a live service with native players; it cannot run here): init and getInstance as the app calls them.
package com.bokecc.sdk.mobile.live;

import android.content.Context;

public class DWLiveEngine {
    private static DWLiveEngine instance;

    public static synchronized void init(Context context, boolean debug) {
        if (instance == null) instance = new DWLiveEngine();
    }

    public static DWLiveEngine getInstance() { return instance; }
}
