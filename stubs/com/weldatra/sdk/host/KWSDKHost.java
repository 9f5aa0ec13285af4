// Stand-in for the kw platform SDK (a sign-in and billing service, not rebuilt here): login signs
// in a new guest account, pay always answers unpaid (18), and every call is logged under the tag
// "KWSDKHost".
package com.weldatra.sdk.host;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

/**
 * The platform's entry point.
 */
public class KWSDKHost {
    private static final String TAG = "KWSDKHost";
    private static final KWSDKHost INSTANCE = new KWSDKHost();
    private KWSDKCallBack callBack;
    private int guests;
    private String accountNo;

    public static KWSDKHost getInstance() {
        return INSTANCE;
    }

    public void setParams(String channelId, String channelName, String gameId, String gameName, String appId, String appKey) {
        Log.i(TAG, "setParams: " + String.join(", ", channelId, channelName, gameId, gameName, appId, appKey));
    }

    public void init(Activity activity, KWSDKCallBack callBack) {
        Log.i(TAG, "init: " + activity);
        this.callBack = callBack;
    }

    public void login() {
        accountNo = String.valueOf(100000 + ++guests);
        Log.i(TAG, "login: " + accountNo);
        callBack.onLoginResult(33, new GPUserResult(accountNo, UUID.randomUUID().toString()));
    }

    public void pay(OrderInfo order) {
        Log.i(TAG, "pay: roleId=" + order.roleId + ", productName=" + order.productName + ", productDesc=" + order.productDesc
                + ", amount=" + order.amount + ", extendInfo=" + order.extendInfo + ", serverName=" + order.serverName
                + ", roleName=" + order.roleName + ", gameServerId=" + order.gameServerId);
        callBack.onPayResult(18);
    }

    public void uploadRole(String gameId, String serverId, String serverName, String roleName, String roleLevel, String fightingCapacity, String roleId) {
        Log.i(TAG, "uploadRole: " + String.join(", ", gameId, serverId, serverName, roleName, roleLevel, fightingCapacity, roleId));
    }

    public void logout() {
        Log.i(TAG, "logout: " + accountNo);
        accountNo = null;
        callBack.onSwitchAccount();
    }
}
