/*
 * Declares what a game calls on one platform's adapter: setup, login, pay, role upload, age check,
 * exit and logout, plus the adapter's name, pay way code, splash flag and lifecycle. Results come
 * back through PlatformCallBackListener (code, message, flag) or CallBackListener (code, message);
 * exitGame also returns a boolean for the key event.
 */
package com.melvenor.game.sdk.platform;

import android.app.Activity;
import android.view.KeyEvent;

import com.melvenor.game.sdk.CallBackListener;
import com.melvenor.game.sdk.GameSdkSetting;
import com.melvenor.game.sdk.data.bean.GameRoleInfo;

/**
 * What the game calls on a platform adapter.
 */
public interface IPlatformSdk {

    void initPlatformSdk(Activity activity, GameSdkSetting sboranSdkSetting, PlatformCallBackListener initPlatformCallBackListener);

    void loginPlatformSdk(Activity activity, GameSdkSetting sboranSdkSetting, PlatformCallBackListener loginPlatformCallBackListener);

    void payPlatformSdk(Activity activity, PayData payData, GameSdkSetting sboranSdkSetting, PlatformCallBackListener payPlatformCallBackListener);

    void commitGameRole(Activity activity, GameRoleInfo gameRoleInfo);

    void checkAge(Activity activity, GameSdkSetting sboranSdkSetting, PlatformCallBackListener checkAgeCallBackListener);

    boolean exitGame(Activity activity, int keyCode, KeyEvent event, CallBackListener exitGameListener);

    void setOnLogoutListener(CallBackListener logoutListener);

    void logOutPlatformSdk(CallBackListener logoutListener);

    void setOnAuthenticationListener(CallBackListener authenticationListener);

    void onLiuLianInitComplete(Activity activity, GameSdkSetting sboranSdkSetting);

    void showFloatView(Activity activity);

    void closeFloatView(Activity activity);

    /**
     * KWGameSdkImplTest expects null here from the kw adapter until initPlatformSdk has run.
     */
    IPlatformSdkLifecycle getLifecycle();

    String getPlatformName(Activity activity);

    String getPayWayCode(Activity activity);

    boolean hasSplashPage();
}
