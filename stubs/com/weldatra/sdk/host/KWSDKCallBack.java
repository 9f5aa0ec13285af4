// Stand-in for the kw platform SDK's callback, which is not rebuilt here.
package com.weldatra.sdk.host;

/**
 * What the platform reports back to the game.
 */
public interface KWSDKCallBack {

    void onLoginResult(int errorCode, GPUserResult resultData);

    void onSwitchAccount();

    void onPayResult(int errorCode);

    void onCertifyResult(int errorCode, String userid, String msg, int levelInt, String levelDesc);
}
