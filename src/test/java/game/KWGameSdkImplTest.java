/*
 * Drives KWGameSdkImpl through IPlatformSdk under Robolectric and checks what reaches the
 * listeners and what KWSDKHost logs under its tag. Both listeners append "code msg" strings to
 * results, and setUp's initPlatformSdk adds the first entry, so tests compare against that list.
 * The callback that KWSDKHost holds is read by reflection, so a test can answer as the platform.
 * Login checks go over real HTTP to a LoginServer on a local port, which is why those tests poll
 * the main looper with awaitResult.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.melvenor.game.sdk.CallBackListener;
import com.melvenor.game.sdk.GameSdkSetting;
import com.melvenor.game.sdk.data.bean.GameRoleInfo;
import com.melvenor.game.sdk.platform.PayData;
import com.melvenor.game.sdk.platform.PlatformCallBackListener;
import com.melvenor.game.sdk.platform.kewan.KWGameData;
import com.melvenor.game.sdk.platform.kewan.KWGameLifecycleImpl;
import com.melvenor.game.sdk.platform.kewan.KWGameSdkImpl;
import com.weldatra.sdk.host.GPUserResult;
import com.weldatra.sdk.host.KWSDKCallBack;
import com.weldatra.sdk.host.KWSDKHost;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import loginserver.LoginServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Calls the adapter as a game does, with the platform stand-in and the login server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KWGameSdkImplTest {
    /**
     * Found by opening a ServerSocket on port 0 and closing it, so the OS supplies a free port
     * that LoginServer then binds; it is shared by every test.
     */
    private static int port;
    private final List<String> results = new ArrayList<>();
    /**
     * Records e.g. callBack(6, "x", true) as "6 x"; the flag is dropped.
     */
    private final PlatformCallBackListener platformListener = (code, msg, flag) -> results.add(code + " " + msg);
    private final CallBackListener listener = (code, msg) -> results.add(code + " " + msg);
    private Activity activity;
    private KWGameSdkImpl sdk;

    @BeforeClass
    public static void startLoginServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // main returns once HttpServer.start has run; the server keeps answering on its own thread
        // for the rest of the run.
        LoginServer.main(new String[]{String.valueOf(port)});
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new KWGameSdkImpl();
        sdk.initPlatformSdk(activity, new GameSdkSetting(), platformListener);
        // Set after init, so it takes the place of any value init stored; login checks then reach
        // LoginServer.
        KWGameData.sdkurl = "http://127.0.0.1:" + port + "/";
    }

    @Test
    public void initReadsKewanIniAndConfiguresThePlatform() {
        assertEquals(Arrays.asList("1 初始化成功"), results);
        assertEquals("2001", KWGameData.gameId);
        assertEquals("setParams: 0, 自然注册, 2001, demo, 10086, kwassentkey2001", ShadowLog.getLogsForTag("KWSDKHost").get(0).msg);
    }

    @Test
    public void loginIsVerifiedByTheLoginServer() throws Exception {
        sdk.loginPlatformSdk(activity, new GameSdkSetting(), platformListener);
        // KWSDKHost.login logs "login: <accountNo>" and answers with code 33 and a random token;
        // the expected second result is "3 " plus that account number, which arrives only after
        // the main looper runs, hence awaitResult.
        assertEquals("3 " + lastPlatformLog().replace("login: ", ""), awaitResult(2));

        // An empty token makes LoginServer answer {"code":0}, which is expected to show as result
        // 5.
        platform().onLoginResult(33, new GPUserResult("100001", ""));
        assertEquals("5 登录验证失败", awaitResult(3));

        // A base URL under /none/ no longer reaches the /paysdk/sdklogin/kw/ context, whose paths
        // start at the root, and HttpServer answers 404; this failed request is expected to give
        // the same 5.
        KWGameData.sdkurl = "http://127.0.0.1:" + port + "/none/";
        platform().onLoginResult(33, new GPUserResult("100001", "t"));
        awaitResult(4);
        assertEquals("5 登录验证失败", results.get(3));
    }

    @Test
    public void payPassesTheOrderAndReportsTheUnpaidAnswer() {
        PayData payData = new PayData();
        payData.setMoney(6);
        payData.setRoleId("r1");
        payData.setProductName("元宝");
        payData.setProductDec("60元宝");
        payData.setBoRanOrderNum("order1");
        payData.setServerName("一区");
        payData.setRoleName("hero");
        payData.setServerId("s1");
        sdk.payPlatformSdk(activity, payData, new GameSdkSetting(), platformListener);
        // 600 is 6 in cents. KWSDKHost.pay calls onPayResult(18) before returning, so result 8 is
        // there without waiting.
        assertEquals("pay: roleId=r1, productName=元宝, productDesc=60元宝, amount=600, extendInfo=order1, serverName=一区, roleName=hero, gameServerId=s1", lastPlatformLog());
        assertEquals("8 支付失败", last());
    }

    @Test
    public void payFillsEmptyFieldsAndRoundsTheAmountToCents() {
        PayData payData = new PayData();
        payData.setMoney(0.1);
        sdk.payPlatformSdk(activity, payData, new GameSdkSetting(), platformListener);
        // Each unset string is expected to go out as its getter's name followed by 为null rather
        // than as null, and 0.1 as 10 cents.
        assertEquals("pay: roleId=getRoleId为null, productName=getProductName为null, productDesc=getProductDec为null, amount=10, "
                + "extendInfo=getBoRanOrderNum为null, serverName=getServerName为null, roleName=getRoleName为null, gameServerId=getServerId为null", lastPlatformLog());
    }

    @Test
    public void payMapsThePlatformsPaidAndCancelledCodes() throws Exception {
        sdk.payPlatformSdk(activity, new PayData(), new GameSdkSetting(), platformListener);
        // Answers directly through the captured callback: 17 is expected to map to 6 and 19 to 7,
        // after pay's own 18 gave 8.
        platform().onPayResult(17);
        assertEquals("6 支付成功", last());
        platform().onPayResult(19);
        assertEquals("7 取消支付", last());
    }

    @Test
    public void commitGameRoleUploadsTheRoleWithTheGameId() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleName("hero");
        role.setRoleLevel("10");
        role.setRoleId("r1");
        role.setFightingCapacity("5000");
        sdk.commitGameRole(activity, role);
        // The game id 2001 that init read leads the upload, ahead of the role's own fields.
        assertEquals("uploadRole: 2001, s1, 一区, hero, 10, 5000, r1", lastPlatformLog());

        role.setFightingCapacity("");
        sdk.commitGameRole(activity, role);
        assertEquals("uploadRole: 2001, s1, 一区, hero, 10, 222, r1", lastPlatformLog());
    }

    @Test
    public void checkAgeReportsFour() {
        sdk.checkAge(activity, new GameSdkSetting(), platformListener);
        assertEquals("10 4", last());
    }

    @Test
    public void exitGameConfirmedCallsTheExitListener() {
        // keyCode 4 is KeyEvent.KEYCODE_BACK; exitGame is expected to return false and show a
        // confirm dialog rather than exit at once.
        assertFalse(sdk.exitGame(activity, 4, null, listener));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted before results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("241 退出成功", last());
    }

    @Test
    public void exitGameCancelledOnlyClosesTheDialog() {
        sdk.exitGame(activity, 4, null, listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Only setUp's init result remains, so cancelling calls no listener.
        assertEquals(Arrays.asList("1 初始化成功"), results);
    }

    @Test
    public void logoutReportsAndOpensThePlatformLoginAgain() throws Exception {
        sdk.loginPlatformSdk(activity, new GameSdkSetting(), platformListener);
        String firstLogin = awaitResult(2);
        sdk.setOnLogoutListener(listener);
        // KWSDKHost.logout calls onSwitchAccount; the adapter is expected to report 215 and open
        // login again. That login signs in a new guest whose number is one higher, so the second
        // "3 " result differs from the first.
        sdk.logOutPlatformSdk(listener);
        assertEquals("215 注销成功", last());
        String secondLogin = awaitResult(4);
        assertTrue(secondLogin.startsWith("3 "));
        assertNotEquals(firstLogin, secondLogin);
    }

    @Test
    public void platformFacts() {
        KWGameSdkImpl fresh = new KWGameSdkImpl();
        // Expected to be null before init and a KWGameSdkImpl-made KWGameLifecycleImpl after it.
        assertNull(fresh.getLifecycle());
        fresh.initPlatformSdk(activity, new GameSdkSetting(), platformListener);
        assertTrue(fresh.getLifecycle() instanceof KWGameLifecycleImpl);
        assertEquals("kw", fresh.getPlatformName(activity));
        assertEquals("kw_sdk", fresh.getPayWayCode(activity));
        assertTrue(fresh.hasSplashPage());
    }

    private String last() {
        return results.get(results.size() - 1);
    }

    private String lastPlatformLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KWSDKHost");
        return logs.get(logs.size() - 1).msg;
    }

    /** Runs the main looper until the listeners have given count results. */
    private String awaitResult(int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms (about 5 s), idling the main looper on each pass so
        // callbacks posted there from background threads run. On timeout it returns whatever is
        // last, and the caller's assert then fails.
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return last();
    }

    /** The callback that the platform stand-in holds, to answer as the platform. */
    private KWSDKCallBack platform() throws Exception {
        // KWSDKHost keeps the callback from init in a private field with no getter, so it is read
        // from the singleton by reflection; each setUp's init replaces it.
        Field callBack = KWSDKHost.class.getDeclaredField("callBack");
        callBack.setAccessible(true);
        return (KWSDKCallBack) callBack.get(KWSDKHost.getInstance());
    }
}
