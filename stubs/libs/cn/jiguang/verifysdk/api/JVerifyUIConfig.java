// Stand-in for the JVerification auth-page look (one-click login not available here, so no page is drawn): the builder setters the app calls, chainable, storing nothing.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.List;

/**
 * In this stub, every Builder setter returns the same builder and keeps none of its arguments, and
 * build returns a new config that carries no settings, unlike JVerification's builder, which
 * carries them into the config it builds.
 */
public class JVerifyUIConfig {
    public static class Builder {
        public Builder setLoginActionListener(JVerifyLoginBtClickListener l) { return this; }
        public Builder setAuthBGImgPath(String path) { return this; }
        public Builder setPrivacyText(String begin, String end) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }
        public Builder setPrivacyOffsetX(int x) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean b) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean b) { return this; }
        public Builder setPrivacyWithBookTitleMark(boolean b) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setPrivacyCheckboxInCenter(boolean b) { return this; }
        public Builder setPrivacyCheckboxSize(int size) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setLogBtnWidth(int w) { return this; }
        public Builder setLogBtnHeight(int h) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setNumberTextBold(boolean b) { return this; }
        public Builder setLogoWidth(int w) { return this; }
        public Builder setLogoHeight(int h) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setLogoHidden(boolean b) { return this; }
        public Builder setStatusBarTransparent(boolean b) { return this; }
        public Builder setStatusBarDarkMode(boolean b) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavReturnBtnHidden(boolean b) { return this; }
        public Builder setNavTransparent(boolean b) { return this; }
        public Builder setSloganHidden(boolean b) { return this; }
        public Builder setNeedCloseAnim(boolean b) { return this; }
        public Builder setNeedStartAnim(boolean b) { return this; }
        public Builder addNavControlView(View view, JVerifyUIClickCallback callback) { return this; }
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return this; }

        public JVerifyUIConfig build() { return new JVerifyUIConfig(); }
    }
}
