/*
 * Stand-in for the China Mobile sign-in SDK's auth page theme (not carrier code): the Builder keeps
 * each value it is given under its name, and the built config holds them.
 */
package com.cmic.sso.sdk;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class AuthThemeConfig {

    public final Map<String, Object> values;

    private AuthThemeConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {

        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setThemeId(int themeId) {
            return put("themeId", themeId);
        }

        public Builder setStatusBar(int color, boolean lightColor) {
            return put("statusBarColor", color).put("lightColor", lightColor);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setNumberSize(int size) {
            return put("numberSize", size);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("numFieldOffsetY", offsetY);
        }

        public Builder setNumFieldOffsetY_B(int offsetY) {
            return put("numFieldOffsetY_B", offsetY);
        }

        public Builder setLogBtnText(String text, int color, int size) {
            return put("logBtnText", text).put("logBtnTextColor", color).put("logBtnTextSize", size);
        }

        public Builder setLogBtnImgPath(String path) {
            return put("logBtnImgPath", path);
        }

        public Builder setLogBtn(int width, int height) {
            return put("logBtnWidth", width).put("logBtnHeight", height);
        }

        public Builder setLogBtnMargin(int left, int right) {
            return put("logBtnMarginLeft", left).put("logBtnMarginRight", right);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("logBtnOffsetY", offsetY);
        }

        public Builder setLogBtnOffsetY_B(int offsetY) {
            return put("logBtnOffsetY_B", offsetY);
        }

        public Builder setPrivacyText(int size, int baseColor, int clauseColor, boolean gravityCenter) {
            return put("privacyTextSize", size).put("clauseBaseColor", baseColor)
                    .put("clauseColor", clauseColor).put("privacyGravityCenter", gravityCenter);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setPrivacyMargin(int left, int right) {
            return put("privacyMarginLeft", left).put("privacyMarginRight", right);
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return put("privacyOffsetY", offsetY);
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            return put("privacyOffsetY_B", offsetY);
        }

        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) {
            return put("checkedImgPath", checked).put("uncheckedImgPath", unchecked)
                    .put("checkBoxImgWidth", width).put("checkBoxImgHeight", height);
        }

        public Builder setCheckedImgPath(String path) {
            return put("checkedImgPath", path);
        }

        public Builder setUncheckedImgPath(String path) {
            return put("uncheckedImgPath", path);
        }

        public Builder setAuthPageActIn(String in, String out) {
            return put("authPageActIn", in).put("authPageActInOut", out);
        }

        public Builder setAuthPageActOut(String in, String out) {
            return put("authPageActOutIn", in).put("authPageActOut", out);
        }

        public Builder setAuthPageWindowOffset(int x, int y) {
            return put("windowX", x).put("windowY", y);
        }

        public Builder setAuthPageWindowMode(int width, int height) {
            return put("windowWidth", width).put("windowHeight", height);
        }

        public Builder setWindowBottom(int bottom) {
            return put("windowBottom", bottom);
        }

        public Builder setAuthContentView(View view) {
            return put("authContentView", view);
        }

        public Builder setPrivacyAlignment(String privacy, String clauseName, String clauseUrl,
                                           String clauseName2, String clauseUrl2) {
            return put("privacy", privacy).put("clauseName", clauseName).put("clauseUrl", clauseUrl)
                    .put("clauseName2", clauseName2).put("clauseUrl2", clauseUrl2);
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(new HashMap<>(values));
        }
    }
}
