/*
 * Adapts the platform's KWSDKHost to the game's IPlatformSdk interface. initPlatformSdk loads the
 * kewan.ini values once, passes them to the host and registers one callback object. That object's
 * handlers turn platform result codes into the game's listener codes. loginPlatformSdk,
 * payPlatformSdk and setOnLogoutListener store the listeners those handlers later call, so each
 * must run before its platform event arrives. A platform login is not reported straight away: its
 * account number and token go to loginCheck, which checks them over HTTP and only then reports the
 * result.
 */
package com.melvenor.game.sdk.platform.kewan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.weldatra.sdk.host.GPUserResult;
import com.weldatra.sdk.host.KWSDKCallBack;
import com.weldatra.sdk.host.KWSDKHost;
import com.weldatra.sdk.host.OrderInfo;
import com.melvenor.game.common.TwitterRestClient;
import com.melvenor.game.sdk.CallBackListener;
import com.melvenor.game.sdk.GameSdkSetting;
import com.melvenor.game.sdk.data.bean.GameRoleInfo;
import com.melvenor.game.sdk.platform.IPlatformSdk;
import com.melvenor.game.sdk.platform.IPlatformSdkLifecycle;
import com.melvenor.game.sdk.platform.PayData;
import com.melvenor.game.sdk.platform.PlatformCallBackListener;
import com.melvenor.game.sdk.task.SdkAsyncHttpStandardResponseHandler;
import com.melvenor.game.sdk.util.SboRanApplicationUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KWGameSdkImpl implements IPlatformSdk {

    private static final String TAG = "lequwan_SDK";
    private Activity mActivity;
    private PlatformCallBackListener mInitPlatformCallBackListener;
    /**
     * Set by loginPlatformSdk and read by onLoginResult and by both HTTP handlers in loginCheck.
     */
    private PlatformCallBackListener mLoginPlatformCallBackListener;
    private PlatformCallBackListener mPayPlatformCallBackListener;
    /**
     * Created in initPlatformSdk, so getLifecycle returns null until that has run.
     */
    private KWGameLifecycleImpl mPlatformLifecycleImpl;
    private CallBackListener mOnExitGameListener;
    private CallBackListener mLogOutPlatformCallBackListener;
    private String json;
    private String appId;

    @Override
    public void initPlatformSdk(Activity activity, GameSdkSetting sboranSdkSetting, PlatformCallBackListener initPlatformCallBackListener) {
        mActivity = activity;
        mInitPlatformCallBackListener = initPlatformCallBackListener;
        mPlatformLifecycleImpl = new KWGameLifecycleImpl();
        Log.i(TAG, "初始化1");
        // The config fields are static, so the file is read and the application hook runs only
        // while gameId is still null. Normally that is just the first init in the process.
        if (KWGameData.gameId == null) {
            try {
                KWGameData.initData(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            SboRanApplicationUtils.onCreate(activity.getApplication());

        }
        Log.i(TAG, "初始化over");
        // Runs on every init, even when the config was already loaded, so the host is configured
        // again with the static values.
        initData(activity);
    }

    private void initData(final Activity activity) {
        // Parameters are set before init so the host has the game's ids when it starts. The first
        // two arguments are fixed values; the rest come from kewan.ini.
        KWSDKHost.getInstance().setParams("0", "自然注册", KWGameData.gameId, KWGameData.gameName, KWGameData.appId, KWGameData.assentkey);
        KWSDKHost.getInstance().init(activity, new KWSDKCallBack() {

            @Override
            public void onLoginResult(int errorCode, GPUserResult resultData) {
                Log.e("TAG", "onLoginResult():");
                switch (errorCode) {
                    // 33 is a platform login; any other code is reported as a failed login.
                    case 33:
                        // A successful platform login is not passed to the game as it is. The
                        // account number becomes the user id sent to loginCheck, and the login
                        // listener hears only the server's verdict.
                        String uid = resultData.getAccountNo();
                        String token = resultData.getToken();
                        Log.i(TAG, "userid = " + uid);
                        loginCheck(activity, uid, token);
                        break;
                    default:
                        mLoginPlatformCallBackListener.callBack(5, "登录失败", false);
                        break;
                }
            }

            // 注销账户
            @Override
            public void onSwitchAccount() {
                Log.e("TAG", "onSwitchAccount():");
                // An account switch is reported to the listener from setOnLogoutListener with code
                // 215. The platform login is then opened again, and its result comes back through
                // onLoginResult.
                mLogOutPlatformCallBackListener.callBack(215, "注销成功");
                KWSDKHost.getInstance().login();
            }

            // 支付回调
            @Override
            public void onPayResult(int errorCode) {
                Log.e("TAG", "onPayResult():");
                // Platform pay codes map to listener codes as 17 to 6, 18 to 8 and 19 to 7. Any
                // other code is ignored, and the pay listener is then not called at all.
                switch (errorCode) {
                    case 17:
                        mPayPlatformCallBackListener.callBack(6, "支付成功", false);
                        break;
                    case 18:
                        mPayPlatformCallBackListener.callBack(8, "支付失败", false);
                        break;
                    case 19:
                        mPayPlatformCallBackListener.callBack(7, "取消支付", false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCertifyResult(int errorCode, String userid, String msg, int levelInt, String levelDesc) {
                Log.e("TAG", "onCertifyResult():" + levelDesc);
            }
        });
        // Success is reported as soon as init() returns, not from any platform callback.
        mInitPlatformCallBackListener.callBack(1, "初始化成功", false);

    }

    @Override
    public void loginPlatformSdk(Activity activity, GameSdkSetting sboranSdkSetting, PlatformCallBackListener loginPlatformCallBackListener) {
        mActivity = activity;
        mLoginPlatformCallBackListener = loginPlatformCallBackListener;
        try {
            System.out.println("调用登陆");
            // Login is asynchronous, and its result arrives through onLoginResult. If login()
            // throws, the exception is only printed and the listener is never called.
            KWSDKHost.getInstance().login();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payPlatformSdk(Activity activity, PayData payData, GameSdkSetting sboranSdkSetting, PlatformCallBackListener payPlatformCallBackListener) {
        mActivity = activity;
        mPayPlatformCallBackListener = payPlatformCallBackListener;
        // This string is only logged. With %f a money value of 6.0 logs as "600.000000".
        String money = String.format("%f", Math.abs(payData.getMoney() * 100));
        Log.d(TAG, money);

        OrderInfo payInfo = new OrderInfo();
        // Empty or null order fields are replaced with placeholder text naming the getter, so the
        // order never carries an empty value for these fields.
        payInfo.setRoleId(TextUtils.isEmpty(payData.getRoleId()) ? "getRoleId为null" : payData.getRoleId());
        payInfo.setProductName(TextUtils.isEmpty(payData.getProductName()) ? "getProductName为null" : payData.getProductName());
        payInfo.setProductDesc(TextUtils.isEmpty(payData.getProductDec()) ? "getProductDec为null" : payData.getProductDec());
        // The amount is sent as money times 100, rounded rather than truncated. For example, 6.0
        // gives 600, and a product like 1998.9999999999998 becomes 1999.
        payInfo.setAmount(Math.round(payData.getMoney() * 100));
        // The game's own order number travels in the order's extend-info field.
        payInfo.setExtendInfo(TextUtils.isEmpty(payData.getBoRanOrderNum()) ? "getBoRanOrderNum为null" : payData.getBoRanOrderNum());
        payInfo.setServerName(TextUtils.isEmpty(payData.getServerName()) ? "getServerName为null" : payData.getServerName());
        payInfo.setRoleName(TextUtils.isEmpty(payData.getRoleName()) ? "getRoleName为null" : payData.getRoleName());
        payInfo.setGameServerId(TextUtils.isEmpty(payData.getServerId()) ? "getServerId为null" : payData.getServerId());
        // The outcome is reported later through onPayResult, using the listener stored above.
        KWSDKHost.getInstance().pay(payInfo);
    }

    @Override
    public void commitGameRole(Activity activity, GameRoleInfo gameRoleInfo) {
        mActivity = activity;
        // The game id comes from kewan.ini rather than from the role. A missing fighting capacity
        // is sent as "222".
        KWSDKHost.getInstance().uploadRole(KWGameData.gameId, gameRoleInfo.getServerId(), gameRoleInfo.getServerName(), gameRoleInfo.getRoleName(),
                gameRoleInfo.getRoleLevel(),TextUtils.isEmpty(gameRoleInfo.getFightingCapacity())?"222":gameRoleInfo.getFightingCapacity(), gameRoleInfo.getRoleId());
    }

    @Override
    public void checkAge(Activity activity, GameSdkSetting sboranSdkSetting, PlatformCallBackListener checkAgeCallBackListener) {
        Log.i(TAG, "研发获取身份信息:" + json);
        // Always answers at once with code 10 and "4", without asking the platform.
        checkAgeCallBackListener.callBack(10, "4", false);
    }

    @Override
    public boolean exitGame(final Activity activity, int keyCode, KeyEvent event, CallBackListener exitGameListener) {
        mOnExitGameListener = exitGameListener;
        System.out.println("调用退出");
        // The dialog is only shown here. Cancel just closes it, and confirm reports code 241 to
        // the exit listener.
        new AlertDialog.Builder(activity).setMessage("是否退出游戏？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    // The listener is called through reflection, via the public CallBackListener
                    // interface, so any listener class can receive it.
                    CallBackListener.class.getMethod("callBack", Integer.TYPE, String.class).
                            invoke(mOnExitGameListener, 241, "退出成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).create().show();
        // Returns false straight away, before the user picks either button.
        return false;
    }

    @Override
    public void setOnLogoutListener(CallBackListener logoutListener) {
        // Read only by onSwitchAccount, so it must be set before the platform reports an account
        // switch.
        mLogOutPlatformCallBackListener = logoutListener;

    }

    @Override
    public void logOutPlatformSdk(CallBackListener logoutListener) {
        KWSDKHost.getInstance().logout();
    }

    @Override
    public void setOnAuthenticationListener(CallBackListener authenticationListener) {
    }

    @Override
    public void onLiuLianInitComplete(Activity activity, GameSdkSetting sboranSdkSetting) {
    }


    @Override
    public void showFloatView(Activity activity) {

    }

    @Override
    public void closeFloatView(Activity activity) {

    }

    @Override
    public IPlatformSdkLifecycle getLifecycle() {
        return mPlatformLifecycleImpl;
    }

    @Override
    public String getPlatformName(Activity activity) {
        // Fixed identifiers for this platform and its pay channel.
        return "kw";
    }

    @Override
    public String getPayWayCode(Activity activity) {
        return "kw_sdk";
    }


    @Override
    public boolean hasSplashPage() {

        // Reports to the caller that this platform has a splash page.
        return true;
    }

    /**
     * 登录验证
     *
     * @param activity
     * @param userId
     * @param token
     * @return void
     */
    private void loginCheck(Activity activity, String userId, String token) {
        // Posts userId and token to sdkurl + "paysdk/sdklogin/kw/" + gameId. No separator is
        // added, so sdkurl "S/" with gameId "7" gives "S/paysdk/sdklogin/kw/7".
        try {

            HashMap<String, String> param = new HashMap<>();
            param.put("userId", userId);
            param.put("token", token);
            final String url = KWGameData.sdkurl + "paysdk/sdklogin/kw/" + KWGameData.gameId;
            Log.i("登录验证==>", "appId:" + KWGameData.gameId + "uid" + userId);
            TwitterRestClient.post(url, param, new SdkAsyncHttpStandardResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Map<String, String> headers, byte[] response) {
                    try {
                        Log.i("登录验证==>", new String(response));
                        // Only a response whose JSON "code" is 1 counts as success, and it is
                        // reported as code 3 with the userId as the message. optInt returns 0 when
                        // "code" is missing, so that case, any other code and unparsable JSON all
                        // report 5.
                        int code = new JSONObject(new String(response)).optInt("code");
                        if (code == 1) {
                            mLoginPlatformCallBackListener.callBack(3, userId, false);
                        } else {
                            mLoginPlatformCallBackListener.callBack(5, "登录验证失败", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mLoginPlatformCallBackListener.callBack(5, "登录验证失败", false);
                    }
                }

                @Override
                public void onFailure(int statusCode, Map<String, String> headers, byte[] responseBody, Throwable error) {
                    // A network or server failure is reported as a failed verification.
                    error.printStackTrace();
                    mLoginPlatformCallBackListener.callBack(5, "登录验证失败", false);
                }
            });

        } catch (Exception e) {
            // An exception while building or sending the request is only printed, and the login
            // listener is not called.
            e.printStackTrace();
        }
    }
}
