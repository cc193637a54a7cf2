/*
 * A plain settings holder with no logic: every field is public and mutable, and each one except
 * authContentView also has a getter. Nothing here checks ranges or links fields together, so any
 * value stored is exactly what the AuthProxy handed this object through setAuthUiConfig or
 * themeConvert reads. Every field starts at Java's default (0, false or null), so a field the user
 * never touched cannot be told apart from one set explicitly to that value.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.view.View;

import com.drarano.allnetlogin.sdk.AbstractViewDelegate;

/**
 * The auth page's look, set by the SDK's user field by field; 0, false or null keeps the default.
 * Colours are ARGB, sizes in sp, offsets, margins and window sizes in dp.
 */
public class AuthUiConfig {

    /**
     * Goes with a custom layout: its onViewCreated is handed the view once that view is made.
     */
    public AbstractViewDelegate abstractViewDelegate;
    /**
     * These transition settings are plain strings with no format check here.
     */
    public String activityIn;
    public String activityOut;
    public String authPageActIn;
    public String authPageActOut;
    public int checkBoxImgHeight;
    public int checkBoxImgWidth;
    /**
     * Image paths are plain strings; this class does not check that a file or asset exists at
     * them.
     */
    public String checkedImgPath;
    /**
     * As an ARGB int, 0 is fully transparent black, which is the same value an unset colour field
     * holds.
     */
    public int clauseBaseColor;
    public int clauseColor;
    public String clauseName;
    public String clauseName2;
    public String clauseUrl;
    public String clauseUrl2;
    /**
     * Android never issues 0 as a resource id, so the start value here cannot be mistaken for a
     * real layout.
     */
    public int layoutResID;
    public String logBtnBackgroundPath;
    public int logBtnHeight;
    public int logBtnMarginLeft;
    public int logBtnMarginRight;
    public int logBtnOffsetY;
    public int logBtnOffsetY_B;
    public String logBtnText;
    public int logBtnTextColor;
    public int logBtnTextSize;
    public int logBtnWidth;
    public int numFieldOffsetY;
    public int numFieldOffsetY_B;
    public int numberColor;
    public int numberSize;
    public String privacyBefore;
    public String privacyEnd;
    public int privacyMarginLeft;
    public int privacyOffsetY;
    public int privacyOffsetY_B;
    public int privacyTextSize;
    public int statusBarColor;
    public String uncheckedImgPath;
    public int windowHeight;
    public int windowWidth;
    public int windowX;
    public int windowY;
    /**
     * Booleans start false, so these four flags stay off until set.
     */
    public boolean lightColor;
    public boolean privacyState;
    public boolean privacyTextGravityCenter;
    public boolean windowBottom;
    /**
     * The only field with a setter and no getter; because it is public, it can still be read
     * directly.
     */
    public View authContentView;

    public AbstractViewDelegate getAbstractViewDelegate() {
        return abstractViewDelegate;
    }

    public String getActivityIn() {
        return activityIn;
    }

    public String getActivityOut() {
        return activityOut;
    }

    public String getAuthPageActIn() {
        return authPageActIn;
    }

    public String getAuthPageActOut() {
        return authPageActOut;
    }

    public int getCheckBoxImgHeight() {
        return checkBoxImgHeight;
    }

    public int getCheckBoxImgWidth() {
        return checkBoxImgWidth;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public int getClauseBaseColor() {
        return clauseBaseColor;
    }

    public int getClauseColor() {
        return clauseColor;
    }

    public String getClauseName() {
        return clauseName;
    }

    public String getClauseName2() {
        return clauseName2;
    }

    public String getClauseUrl() {
        return clauseUrl;
    }

    public String getClauseUrl2() {
        return clauseUrl2;
    }

    public int getLayoutResID() {
        return layoutResID;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public int getLogBtnMarginLeft() {
        return logBtnMarginLeft;
    }

    public int getLogBtnMarginRight() {
        return logBtnMarginRight;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnOffsetY_B() {
        return logBtnOffsetY_B;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getNumFieldOffsetY_B() {
        return numFieldOffsetY_B;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public String getPrivacyBefore() {
        return privacyBefore;
    }

    public String getPrivacyEnd() {
        return privacyEnd;
    }

    public int getPrivacyMarginLeft() {
        return privacyMarginLeft;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public int getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public int getWindowX() {
        return windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    public boolean isLightColor() {
        return lightColor;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public boolean isPrivacyTextGravityCenter() {
        return privacyTextGravityCenter;
    }

    public boolean isWindowBottom() {
        return windowBottom;
    }

    /**
     * Stores the given View reference itself, and a null argument clears it.
     */
    public void setAuthContentView(View authContentView) {
        this.authContentView = authContentView;
    }
}
