// Stand-in for Umeng share's platform names (share is a service that cannot happen here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE }
