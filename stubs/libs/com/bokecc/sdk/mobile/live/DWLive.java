// Stand-in for the CC live-video client (a live service; no session can be joined here): every login answers through onException.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;

public class DWLive {
    private static final DWLive instance = new DWLive();
    private DWLiveLoginListener listener;

    public static DWLive getInstance() { return instance; }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) { this.listener = listener; }

    public void startLogin() { startLogin(null, listener); }

    public void startLogin(LoginInfo info, DWLiveLoginListener listener) {
        if (listener != null) listener.onException(new DWLiveException("no live session can be joined here"));
    }
}
