// Stand-in for Umeng share's web-page content (share is a service that cannot happen here, so nothing is kept).
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) { }
    public void setTitle(String title) { }
    public void setDescription(String description) { }
    public void setThumb(UMImage thumb) { }
}
