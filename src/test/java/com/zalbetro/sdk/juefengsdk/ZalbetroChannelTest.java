/*
 * Runs the game activity against the local BackendServer and a BDGameSDK whose state the tests set
 * directly, checking login, pay, role reporting, restart, session loss, exit, real-name age and
 * stored session data. setUp resets the static JFSDK and SessionUtils singletons and the BDGameSDK
 * login, authentication and next-pay state, which would otherwise carry over between tests, then
 * starts the server and the activity. What the game is told is read from the Unity log tag. await
 * and awaitForms poll the main looper for up to five seconds because callbacks arrive from
 * background work. Forms the backend received are read by API path.
 */
package com.zalbetro.sdk.juefengsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.util.Base64;

import com.baidu.gamesdk.BDGameSDK;
import com.bridetra.platform.DKProCallbackListener;
import com.cyvatix.thelastknight.UnityPlayerActivity;
import com.google.gson.Gson;
import com.zalbetro.sdk.juefengsdk.base.utils.SessionUtils;
import com.zalbetro.sdk.juefengsdk.bean.JFPayOrderInfo;
import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

/** The ZalbeTro channel as the game drives it through UnityPlayerActivity's engine calls. */
@RunWith(RobolectricTestRunner.class)
public class ZalbetroChannelTest {
    /**
     * The three backend paths whose received forms the tests inspect.
     */
    private static final String USER = "api/mix/userInfoV2", ORDER = "api/mix/orderInfoV2", ROLE = "api/mix/memRoleInfo";
    private BackendServer server;
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity game;

    @Before
    public void setUp() throws Exception {
        set(JFSDK.class, null, "instance", null);
        set(SessionUtils.class, null, "instance", null);
        BDGameSDK.logout();
        BDGameSDK.setAuthenticateState(0);
        set(BDGameSDK.class, null, "nextPayPaid", false);
        // This ANDROID_ID becomes the user id sent as userId, thirdMemId and memId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        server = BackendServer.start("http://127.0.0.1:18765/");
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game = controller.get();
        // Idles so init work posted during setup finishes before any test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Stopping here frees the port for the next test's setUp.
        server.stop();
    }

    @Test
    public void loginExchangesTheChannelTokenForTheBackendUser() throws Exception {
        // The LoginSuccess argument holds a token field that is itself a JSON string, so it is
        // parsed twice.
        JSONObject token = new JSONObject(new JSONObject(login()).getString("token"));
        Map<String, String> form = server.received(USER).get(0);
        assertEquals("dev-1", form.get("userId"));
        assertEquals("574", form.get("jfGameId"));
        assertEquals("100001", token.getString("user_id"));
        // new_sign is the channel token the backend received, prefixed with "bridetra_", and
        // cp_ext repeats it as user_token next to mem_id.
        assertEquals("bridetra_" + form.get("token"), token.getString("new_sign"));
        JSONObject ext = new JSONObject(token.getString("cp_ext"));
        assertEquals("100001", ext.getString("mem_id"));
        assertEquals(token.getString("new_sign"), ext.getString("user_token"));
        // the float view opened on login closes when the game pauses
        assertTrue(BDGameSDK.isFloatViewShown());
        controller.pause();
        assertFalse(BDGameSDK.isFloatViewShown());
    }

    @Test
    public void backendRefusalIsALoginFailure() throws Exception {
        set(JFSDK.class, JFSDK.getInstance(), "jfGameId", "");
        game.sdkLogin("");
        await("LoginFailed", 1);
        assertTrue(said("LoginSuccess").isEmpty());
    }

    @Test
    public void payIsLockedWhilePendingAndAnswersUnpaidUnlessPaid() throws Exception {
        login();
        // o2 is sent while o1 still holds the lock, so only one order reaches the backend and only
        // one PayFailed is reported for the pair.
        pay("o1", "600");
        pay("o2", "600");
        await("PayFailed", 1);
        assertEquals(1, server.received(ORDER).size());
        // the failure released the lock
        BDGameSDK.setNextPayPaid();
        pay("o3", "600");
        assertEquals("o3", await("PaySuccess", 1));
        assertEquals(1, said("PayFailed").size());
        // an order submitted with its result unknown is reported and releases the lock too
        BDGameSDK.setNextPaySubmitted();
        pay("o4", "600");
        await("PayFailed", 2);
        // o5 gets its own PayFailed, third in all, so o4's unknown result left no lock behind.
        pay("o5", "600");
        await("PayFailed", 3);
    }

    @Test
    public void paidOrderReportsItsRoleAreaAndDescriptionAndChargesTheNearestCent() throws Exception {
        login();
        PaySuccessInfo[] paid = new PaySuccessInfo[1];
        // Replaces the static listener directly; the proxy keeps the PaySuccessInfo of whichever
        // callback receives one.
        JFSDK.listener = (SDKEventListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SDKEventListener.class},
                (p, m, a) -> a != null && a[0] instanceof PaySuccessInfo ? paid[0] = (PaySuccessInfo) a[0] : null);
        BDGameSDK.setNextPayPaid();
        // 19.99 times 100 in double arithmetic is just below 1999, so the expected cents=1999
        // shows the price is rounded to the nearest cent, not truncated. The order id is billed
        // with "_574" appended.
        JFSDK.getInstance().showPay(game, "Gems", "gems", "19.99", "S7", "r1", "e", "o1");
        long end = System.currentTimeMillis() + 5000;
        while (paid[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("r1", "S7", "gems"), Arrays.asList(paid[0].roleName, paid[0].serverName, paid[0].productDesc));
        assertTrue(ShadowLog.getLogsForTag("BDGameSDK").stream().anyMatch(l -> l.msg.equals("pay order=o1_574 cents=1999 code=0")));
    }

    @Test
    public void amountGoesInWholeUnitsAndARefusedOrderNeverReachesBilling() throws Exception {
        login();
        // rc is cut to whole units: 50 gives 0 and 650 gives 6. The 0.0 order is refused, and only
        // o2 is billed, at 6 × 100 = 600 cents.
        pay("o1", "50");
        await("PayFailed", 1);
        pay("o2", "650");
        await("PayFailed", 2);
        // Form values arrive Base64 encoded, so decode is needed before comparing.
        assertEquals("0.0", decode(server.received(ORDER).get(0)).get("tradeMoney"));
        assertEquals("6.0", decode(server.received(ORDER).get(1)).get("tradeMoney"));
        List<String> billed = ShadowLog.getLogsForTag("BDGameSDK").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("pay ")).collect(Collectors.toList());
        assertEquals(Arrays.asList("pay order=o2_574 cents=600 code=-31"), billed);
    }

    @Test
    public void roleEventsAreSentAndTheServerNameGoesWithTheNextOrder() throws Exception {
        login();
        // Single quotes and unquoted keys are accepted by org.json's lenient parser.
        String role = "{roleId:'r1',roleName:'Ann',roleLevel:3,serverId:7,serverName:'S7'}";
        // Five events give only three forms; the sleep after the wait lets any late form arrive
        // before the count is checked again.
        for (String event : new String[]{"EnterServer", "VipUp", "CreateRole", "LevelUp", "LevelUp"}) {
            game.TrackGameEvent(event, role);
        }
        List<Map<String, String>> forms = awaitForms(ROLE, 3);
        Map<String, String> expected = map("level", "3", "roleName", "Ann", "roleId", "r1", "experience", "",
                "attach", "", "serverName", "S7", "serverId", "7", "jfGameId", "574", "thirdType", "bridetra",
                "thirdMemId", "dev-1");
        assertEquals(Arrays.asList(expected, expected, expected), forms);
        Thread.sleep(200);
        assertEquals(3, server.received(ROLE).size());

        // The order carries S7 from the earlier role events as gameServerInfo; tradeMoney 6.0
        // comes from rc 600 and cpOrderNo is o9 with "_574" appended.
        pay("o9", "600");
        await("PayFailed", 1);
        assertEquals(map("cpOrderNo", "o9_574", "remarkInfo", "o9", "productName", "Gems", "productDes", "gems",
                "gameServerInfo", "S7", "roleName", "r1", "jfGameId", "574", "thirdType", "bridetra",
                "tradeMoney", "6.0", "thirdAppId", "10574", "memId", "dev-1"), decode(server.received(ORDER).get(0)));
    }

    @Test
    public void restartAppLogsOutAndSignsInAgain() throws Exception {
        String first = login();
        // RestartApp logs out and signs in again, and the second sign-in answers with a different
        // token string.
        game.RestartApp("");
        String second = await("LoginSuccess", 2);
        assertEquals(Arrays.asList("LoginSuccess", "LogoutSuccess", "LoginSuccess"), signIns());
        assertNotEquals(first, second);
    }

    @Test
    public void sessionEndAndAccountSwitchReachTheGame() throws Exception {
        login();
        // A lost session becomes a logout followed by a new login.
        BDGameSDK.invalidateSession();
        await("LoginSuccess", 2);
        // The account switch produces logout, login and one more login, so LoginSuccess reaches
        // count 4.
        DKProCallbackListener.onSuspendWindowChangeUser("");
        await("LoginSuccess", 4);
        assertEquals(Arrays.asList("LoginSuccess", "LogoutSuccess", "LoginSuccess", "LogoutSuccess", "LoginSuccess",
                "LoginSuccess"), signIns());
        List<String> logouts = ShadowLog.getLogsForTag("NSK").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("received logout")).collect(Collectors.toList());
        // The two logouts log different flags, in the order the two triggers ran.
        assertEquals(Arrays.asList("received logout true", "received logout false"), logouts);
    }

    @Test
    public void exitGameConfirmsSendsExitDataAndEndsTheProcess() throws Exception {
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // checkExit records the status and throws, so System.exit cannot end the test JVM;
        // checkPermission allows everything else, including restoring the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            // The exception thrown from checkExit leaves ExitGame and is swallowed here.
            game.ExitGame("");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals(0, status[0]);
        assertTrue(game.isFinishing());
        // Exit data goes out as one role form before the process would end.
        awaitForms(ROLE, 1);
    }

    @Test
    public void realNameStateGivesAnAgeOnlyWhenVerified() {
        List<Integer> ages = new ArrayList<>();
        // Three states give only two ages, so one state never calls back; the others answer 17 and
        // 19 in loop order.
        for (int state : new int[]{0, 1, 2}) {
            BDGameSDK.setAuthenticateState(state);
            JFSDK.getInstance().verified(game, false, user -> ages.add(user.age));
        }
        assertEquals(Arrays.asList(17, 19), ages);
    }

    @Test
    public void sessionAndOrderSurviveReloading() throws Exception {
        SessionUtils.getInstance().putUserId("u1");
        SessionUtils.getInstance().putAge(19);
        SessionUtils.getInstance().putBindMobileTip(false);
        set(SessionUtils.class, null, "instance", null);
        assertEquals("u1", SessionUtils.getInstance().getUserId());
        assertEquals(19, SessionUtils.getInstance().getAge());
        assertFalse(SessionUtils.getInstance().getBindMobileTip());
        SessionUtils.getInstance().putSession("s1");
        SessionUtils.getInstance().clearSession();
        assertFalse(SessionUtils.getInstance().isLogin());
        SessionUtils.getInstance().putLoginPassword("pw1");
        SessionUtils.getInstance().putAliRsaPrivate("key1");
        // The raw password and key must not appear anywhere in the stored preferences.
        String stored = game.getSharedPreferences("jf_sdk_prefs", 0).getAll().toString();
        assertFalse(stored, stored.contains("pw1") || stored.contains("key1"));

        JFPayOrderInfo order = new JFPayOrderInfo();
        order.setCooperatorOrderSerial("o1_574");
        order.setProductName("Gems");
        order.setRatio(1);
        order.setTotalPriceCent(650);
        order.setExtInfo("ext");
        order.setCpUid("u1");
        order.setGameRole("r1");
        order.setGameArea("S7");
        order.setProductDesc("gems");
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // The parcel is rewound before reading, and comparing the Gson JSON of both objects checks
        // every field at once.
        parcel.setDataPosition(0);
        Gson gson = new Gson();
        assertEquals(gson.toJson(order), gson.toJson(JFPayOrderInfo.CREATOR.createFromParcel(parcel)));
    }

    private String login() throws Exception {
        game.sdkLogin("");
        return await("LoginSuccess", 1);
    }

    private void pay(String oid, String rc) {
        // Only oid and rc vary; rc "600" becomes tradeMoney 6.0 and 600 billed cents.
        game.Pay("{oid:'" + oid + "',ei:'e',rc:'" + rc + "',mu:'CNY',vc:'1',pd:'gems',pid:'p1',pn:'Gems',"
                + "url:'u',gid:'g',ppid:'pp'}");
    }

    /** What the game was told through method, oldest first. */
    private static List<String> said(String method) {
        // Splits with -1 so an empty argument still has index 2.
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg.split("\t", -1))
                .filter(m -> m[1].equals(method)).map(m -> m[2]).collect(Collectors.toList());
    }

    private static List<String> signIns() {
        // Every method starting with "Log" counts, so LoginSuccess, LoginFailed and LogoutSuccess
        // appear in the order told.
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg.split("\t", -1)[1])
                .filter(m -> m.startsWith("Log")).collect(Collectors.toList());
    }

    /** Runs the main looper until the game was told method n times; returns the n-th argument. */
    private static String await(String method, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Fails with "no <method> #n" after five seconds; n is 1-based, so n = 2 returns the
        // second argument.
        while (said(method).size() < n) {
            assertTrue("no " + method + " #" + n, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return said(method).get(n - 1);
    }

    private List<Map<String, String>> awaitForms(String api, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (server.received(api).size() < n) {
            assertTrue("no " + api + " #" + n, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Returns every form received for api, which may be more than n.
        return server.received(api);
    }

    private static Map<String, String> decode(Map<String, String> form) {
        Map<String, String> plain = new HashMap<>();
        // Each value is Base64 decoded with NO_WRAP and turned into a String with the platform
        // charset.
        form.forEach((k, v) -> plain.put(k, new String(Base64.decode(v, Base64.NO_WRAP))));
        return plain;
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Reads arguments as key and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // A null target sets a static field, which is how the singletons and BDGameSDK flags are
        // reset.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
