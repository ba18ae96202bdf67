/*
 * Robolectric tests that start UnityPlayerActivity with the shell's channel set to the Channel
 * class below, then drive init, login, pay and logout through the activity. The shell builds
 * Channel from its class name, so the tests steer and read it only through its static fields,
 * which setUp partly resets. What reaches the game is read back from log lines under the tag
 * "Unity". Each step is followed by idle() so that work queued on the main looper has run before
 * the asserts.
 */
package ks.sdk.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.cyvatix.thelastknight.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ks.sdk.common.abs.AbsChannelSdk;
import ks.sdk.common.abs.innercallbacks.IDialogListener;
import ks.sdk.common.abs.innercallbacks.IinitListener;
import ks.sdk.common.abs.innercallbacks.IloginStateListener;
import ks.sdk.common.abs.innercallbacks.IpayListener;
import ks.sdk.common.bean.IPayStatusListener;
import ks.sdk.common.utils.misc.AssetUtil;
import ks.sdk.common.utils.misc.MsaUtils;
import ks.sdk.common.utils.misc.PhoneInfo;
import ks.sdk.shell.proxy.NafCommonSdk;
import ks.sdk.shell.proxy.NafPayParams;
import ks.sdk.shell.proxy.NafUserExtraData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NafShellTest {
    /** A channel whose answers the test sets. */
    public static class Channel extends AbsChannelSdk {
        /**
         * Init calls made so far, and how many of the next init calls fail at once; setUp zeroes
         * both.
         */
        static int inits, failures;
        /**
         * Listener of the latest init call; a call that does not fail leaves it unanswered for a
         * test to answer.
         */
        static IinitListener init;
        /**
         * Kept by loginChannel because logoutChannel reports through it, so a logout needs a login
         * first.
         */
        static IloginStateListener login;
        /**
         * Account map every login reports; setUp does not reset it, so each test sets its own.
         */
        static Map<String, String> account;
        static String serviceId;
        /**
         * Amounts the shell reports to the pay-status listener, in order; cleared in setUp.
         */
        static List<Integer> paid = new ArrayList<>();

        @Override
        public void initChannel(Activity activity, IinitListener listener) {
            inits++;
            init = listener;
            // Post-decrement: with failures = 1 the first call fails (1 > 0, left 0) and the
            // second does not (0 > 0, left -1).
            if (failures-- > 0) listener.initFailed("down");
        }

        @Override
        protected void loginChannel(Activity activity, IloginStateListener listener) {
            (login = listener).onLoginSuc(account, null);
        }

        @Override
        protected void logoutChannel(Activity activity, boolean isRelogin) {
            login.onLogout(isRelogin);
        }

        @Override
        protected void submitChannelData(Activity activity, NafUserExtraData params) {
        }

        @Override
        protected void payChannel(Activity activity, NafPayParams params, IpayListener listener) {
            // Every pay succeeds at once with the shell's order id, which the second test expects
            // to be the oid of the game's pay text.
            listener.onPaySuc(params.getNafOrder().getOrder_id());
        }

        @Override
        protected boolean exitChannel(Activity activity, IDialogListener listener) {
            return true;
        }

        @Override
        protected IPayStatusListener getPayStatusListener() {
            // List.add serves as the listener, appending each reported amount.
            return paid::add;
        }

        @Override
        public void getCustomerServiceChannelId(String id) {
            serviceId = id;
        }

        @Override
        public int getChannelId() {
            return 7;
        }

        @Override
        public String getChannelName() {
            return "test";
        }

        @Override
        public String getChannelVersion() {
            return "2.0";
        }

        @Override
        public List<String> setNeedRequestPermission() {
            return Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Points the shell at Channel by class name before it is attached to the context.
        AssetUtil.getSDKParams().put("ks_channel_class", Channel.class.getName());
        NafCommonSdk.getInstance().onAttachBaseContext(app, app.getBaseContext());
        // Static counters can keep values from an earlier test, so they restart at zero here.
        Channel.inits = Channel.failures = 0;
        Channel.paid.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> told(String method) {
        // Splits each message into at most three tab-separated parts, keeps those whose second
        // part is the method and returns their third parts in log order, e.g. "a\tPaySuccess\to42"
        // gives "o42"; a message without a tab throws here.
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg.split("\t", 3))
                .filter(m -> m[1].equals(method)).map(m -> m[2]).collect(Collectors.toList());
    }

    /** The login JSON the activity passed on to the game as LoginSuccess's token. */
    private static JSONObject loginToken(int i) throws Exception {
        // The i-th LoginSuccess payload is JSON whose "token" field is itself a JSON string, so it
        // is parsed twice.
        return new JSONObject(new JSONObject(told("LoginSuccess").get(i)).getString("token"));
    }

    @Test
    public void failedInitIsRetriedAndLoginAskedBeforeInitIsReplayedWithTheOaid() throws Exception {
        Channel.failures = 1;
        Channel.account = new HashMap<>(Map.of("uid", "u9", "time", "1700000000", "sign", "s1", "game_id", "574"));
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        // The failed call plus one retry, whose listener waits unanswered in Channel.init.
        assertEquals(2, Channel.inits);
        // The shell hands over this id during start-up, before any login.
        assertEquals("574001", Channel.serviceId);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);

        // Asked while init has not yet succeeded.
        game.sdkLogin("");
        idle();
        assertTrue(told("LoginSuccess").isEmpty());
        // Answering the retried init replays the held login.
        Channel.init.initSuc(null);
        idle();
        JSONObject login = loginToken(0);
        assertEquals("u9", login.getString("user_id"));
        assertEquals("s1", login.getString("new_sign"));
        assertEquals("1700000000", login.getString("time"));
        assertEquals("574", new JSONObject(login.getString("cp_ext")).getString("game_id"));
        // Without this, the next check would also pass with both values empty.
        assertFalse(PhoneInfo.getOAID().isEmpty());
        assertEquals(PhoneInfo.getOAID(), login.getString("guid"));
    }

    @Test
    public void zalbetroLoginPayAndLogoutReachTheGame() throws Exception {
        // Keys mem_id and user_token instead of uid and sign, and no time.
        Channel.account = Map.of("mem_id", "m5", "user_token", "tk");
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        Channel.init.initSuc(null);
        game.sdkLogin("");
        idle();
        JSONObject login = loginToken(0);
        assertEquals("m5", login.getString("user_id"));
        assertEquals("tk", login.getString("new_sign"));
        // With no time in the account, the shell fills in the current Unix second; 5 seconds of
        // slack allow for the clock moving.
        assertEquals(System.currentTimeMillis() / 1000, login.getLong("time"), 5);

        // org.json reads this lenient text with unquoted keys and values; rc carries the amount.
        game.Pay("{oid:o42,ei:'',rc:'6',mu:CNY,vc:'1',pd:d,pid:p,pn:n,url:'',gid:g,ppid:pp}");
        idle();
        game.Pay("{oid:o43,ei:'',rc:'6.99',mu:CNY,vc:'1',pd:d,pid:p,pn:n,url:'',gid:g,ppid:pp}");
        idle();
        // "6" arrives as 6 and "6.99" as 7, so the listener gets a whole number.
        assertEquals(Arrays.asList(6, 7), Channel.paid);
        assertEquals(Arrays.asList("o42", "o43"), told("PaySuccess"));

        game.sdkLogout("");
        idle();
        assertEquals(1, told("LogoutSuccess").size());
        // The logout is followed by a second LoginSuccess.
        assertEquals(2, told("LoginSuccess").size());
    }

    @Test
    public void deviceIdResultThatArrivesLaterIsSupportNotAnError() {
        List<String> calls = new ArrayList<>();
        // Holds back the helper's next result, so it arrives after MsaUtils.init has returned.
        MdidSdkHelper.deferNextResult();
        MsaUtils.init(RuntimeEnvironment.getApplication(), new MsaUtils.MsaListener() {
            public void onSupport() {
                calls.add("support");
            }

            public void onNoSupport() {
                calls.add("no support");
            }

            public void onError(String msg) {
                calls.add(msg);
            }
        });
        idle();
        // Exactly one callback, support, with no error.
        assertEquals(Arrays.asList("support"), calls);
    }
}
