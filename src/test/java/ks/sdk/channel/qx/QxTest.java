/*
 * Checks the channel loaded through NafCommonSdk as the game reaches it from UnityPlayerActivity:
 * init parameters, the login token, change-user broadcasts, role saving, payment reports, exit
 * confirmation, lifecycle and the reporter keys. setUp puts the channel class and reporter keys
 * into the shared SDK params and resets SdkCenterManger's paid and exit-confirm flags. Tests may
 * change the params further before start, which replays the Application's attach and create calls
 * and then builds the activity. Results are read from logs: Unity for what the game was told,
 * QxSdk and NSK for init, Report for analytics calls.
 */
package ks.sdk.channel.qx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.ks.sdk.SdkCenterManger;

import com.cyvatix.thelastknight.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ks.sdk.common.abs.innercallbacks.IinitListener;
import ks.sdk.common.utils.misc.AssetUtil;
import ks.sdk.shell.proxy.NafCommonSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QxTest {
    /**
     * Broadcast action that logs out and back in, but only once a login has happened.
     */
    private static final String CHANGE_USER = "cn.qianxi.change.user";
    /**
     * rc 650 is reported as 6 whole units in some reports and as the raw 650 with CNY in another.
     */
    private static final String ORDER = "{\"oid\":\"o1\",\"ei\":\"e\",\"rc\":\"650\",\"mu\":\"CNY\",\"vc\":\"1\","
            + "\"pd\":\"d\",\"pid\":\"p1\",\"pn\":\"Gems\",\"url\":\"u\",\"gid\":\"g\",\"ppid\":\"pp\"}";
    private Application app;
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity game;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SdkCenterManger.setPaid(false);
        SdkCenterManger.setExitConfirm(true);
        // NafCommonSdk loads the channel class named under ks_channel_class.
        AssetUtil.getSDKParams().put("ks_channel_class", Qx.class.getName());
        for (String key : new String[] {"Jrtt_AppName", "Jrtt_AppId", "ks_gdt_userActionSetId",
                "ks_gdt_appSecretKey", "ks_kuaishou_appid", "ks_kuaishou_appName"}) {
            // Each reporter gets both of its keys; aReporterNeedsBothOfItsKeys removes one key
            // from three of the pairs.
            AssetUtil.getSDKParams().put(key, "k");
        }
    }

    /** Runs the Application's path again with the params as they are now, then starts the game. */
    private void start() {
        // Attach then create, in Application order, so params changed before start are read.
        NafCommonSdk.getInstance().onAttachBaseContext(app, app.getBaseContext());
        NafCommonSdk.getInstance().onCreate(app);
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game = controller.get();
        idle();
    }

    private void login() {
        game.sdkLogin("");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The arguments of what the game was told through method. */
    private static List<String> told(String method) {
        return logs("Unity").stream().map(msg -> msg.split("\t", -1)).filter(m -> m[1].equals(method))
                .map(m -> m[2]).collect(Collectors.toList());
    }

    private static Qx qx() throws Exception {
        Field sdk = NafCommonSdk.class.getDeclaredField("mSdk");
        sdk.setAccessible(true);
        return (Qx) sdk.get(NafCommonSdk.getInstance());
    }

    @Test
    public void startInitsTheChannelWithTheParams() {
        RuntimeEnvironment.setQualifiers("+land");
        AssetUtil.getSDKParams().put("isBanhaoPack", "TRUE");
        start();
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        // In landscape, x is the full width and y is half the height by integer division, so a
        // height of 801 gives 400; "TRUE" comes through as banhaoPack=true.
        assertTrue(logs("QxSdk").containsAll(Arrays.asList("initPluginInApplication", "init fromId=1001 gameId=574"
                + " landS=true x=" + screen.widthPixels + " y=" + screen.heightPixels / 2 + " banhaoPack=true")));
        assertTrue(logs("NSK").stream().anyMatch(msg -> msg.startsWith("received init success")));
        assertTrue(logs("Report").containsAll(Arrays.asList("AppLog.init k k", "TurboAgent.onAppActive")));
    }

    @Test
    public void loginTellsTheGameTheChannelAccountAndReportsRegister() throws Exception {
        start();
        login();
        // token holds cp_ext as a JSON string; its uid is the ANDROID_ID, and its time and sign
        // repeat the token's time and new_sign.
        JSONObject token = new JSONObject(new JSONObject(told("LoginSuccess").get(0)).getString("token"));
        JSONObject account = new JSONObject(token.getString("cp_ext"));
        assertEquals("a1b2c3d4", account.getString("uid"));
        assertEquals("daqian", account.getString("channel"));
        assertEquals("574", account.getString("game_id"));
        assertEquals(account.getString("time"), token.getString("time"));
        assertEquals(account.getString("sign"), token.getString("new_sign"));
        assertTrue(logs("Report").containsAll(Arrays.asList("AppLog.setUserUniqueID a1b2c3d4",
                "GameReportHelper.onEventRegister mobile true", "GDTAction.setUserUniqueId a1b2c3d4",
                "ActionUtils.onRegister Mobile true", "TurboAgent.onRegister")));

        // With the ANDROID_ID emptied, the next login is answered with LoginFailed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        login();
        assertEquals(1, told("LoginFailed").size());
    }

    @Test
    public void changeUserLogsOutAndInAgainOnlyAfterALogin() {
        start();
        // Before any login the broadcast produces no logout; after one, it gives one logout and a
        // second LoginSuccess.
        app.sendBroadcast(new Intent(CHANGE_USER));
        idle();
        assertTrue(told("LogoutSuccess").isEmpty());
        login();
        app.sendBroadcast(new Intent(CHANGE_USER));
        idle();
        assertEquals(1, told("LogoutSuccess").size());
        assertEquals(2, told("LoginSuccess").size());
    }

    @Test
    public void onlyTheFirstLevelUpSavesTheRole() {
        start();
        login();
        game.TrackGameEvent("LevelUp", "{\"roleId\":\"r7\",\"roleName\":\"Ann\",\"roleLevel\":5,"
                + "\"serverId\":2,\"serverName\":\"S2\",\"vipLevel\":1}");
        idle();
        String saved = "roleId=r7 roleLevel=5 roleName=Ann serverId=2 serverName=S2 vipLevel=1";
        assertEquals(saved, SdkCenterManger.getInstance().getRoleData().toString());
        // A later LevelUp with a new level and a CreateRole with another id both leave the saved
        // role unchanged.
        game.TrackGameEvent("LevelUp", "{\"roleId\":\"r7\",\"roleLevel\":6}");
        game.TrackGameEvent("CreateRole", "{\"roleId\":\"r8\"}");
        idle();
        assertEquals(saved, SdkCenterManger.getInstance().getRoleData().toString());
    }

    @Test
    public void payFailsUnpaidAndReportsWhenPaid() {
        start();
        // Unpaid, the order fails and no purchase report is logged.
        game.Pay(ORDER);
        idle();
        assertEquals(1, told("PayFailed").size());
        assertTrue(logs("Report").stream().noneMatch(msg -> msg.contains("Purchase")));

        SdkCenterManger.setPaid(true);
        game.Pay(ORDER);
        idle();
        assertEquals(Arrays.asList("o1"), told("PaySuccess"));
        assertTrue(logs("Report").containsAll(Arrays.asList("GameReportHelper.onEventPurchase 1 true 6",
                "ActionUtils.onPurchase 1 CNY 650 true", "TurboAgent.onPay 6")));
    }

    @Test
    public void exitViewCancelKeepsTheGameAndConfirmEndsIt() {
        start();
        // A cancelled exit keeps the activity; a confirmed one calls System.exit(0), which the
        // manager below turns into an exception, and fail() proves the exit was reached.
        SdkCenterManger.setExitConfirm(false);
        game.ExitGame("");
        assertFalse(game.isFinishing());

        SdkCenterManger.setExitConfirm(true);
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            game.ExitGame("");
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(game.isFinishing());
    }

    @Test
    public void channelIdPauseResumeAndDestroy() throws Exception {
        start();
        // getChannelId reads ks_channel_id from the params on each call, so removing it turns 574
        // into 0.
        assertEquals(574, qx().getChannelId());
        AssetUtil.getSDKParams().remove("ks_channel_id");
        assertEquals(0, qx().getChannelId());

        controller.pause();
        assertFalse(SdkCenterManger.getInstance().isFlowViewShown());
        // Clearing logs lets the START_APP check see only what resume logged.
        ShadowLog.clear();
        controller.resume();
        assertTrue(SdkCenterManger.getInstance().isFlowViewShown());
        assertTrue(logs("Report").contains("GDTAction.logAction START_APP"));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
        prefs.edit().putString("qianxi_uid", "a1b2c3d4").commit();
        // Destroying unregisters the change-user receiver and blanks qianxi_uid to "".
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(CHANGE_USER)).isEmpty());
        assertEquals("", prefs.getString("qianxi_uid", null));
    }

    @Test
    public void aReporterNeedsBothOfItsKeys() {
        // With one key missing from each of three pairs, the pay still succeeds but no reporter
        // logs anything.
        AssetUtil.getSDKParams().remove("Jrtt_AppName");
        AssetUtil.getSDKParams().remove("ks_gdt_appSecretKey");
        AssetUtil.getSDKParams().remove("ks_kuaishou_appid");
        start();
        login();
        SdkCenterManger.setPaid(true);
        game.Pay(ORDER);
        idle();
        assertEquals(1, told("PaySuccess").size());
        assertTrue(logs("Report").isEmpty());
    }

    @Test
    public void initFailsWithoutAGameId() throws Exception {
        start();
        // Removing ks_app_id after start makes a direct initChannel call answer initFailed with
        // "game id missing" and never initSuc.
        AssetUtil.getSDKParams().remove("ks_app_id");
        List<String> answers = new ArrayList<>();
        qx().initChannel(game, new IinitListener() {
            @Override
            public void initSuc(String param) {
                answers.add("suc");
            }

            @Override
            public void initFailed(String param) {
                answers.add(param);
            }
        });
        assertEquals(Arrays.asList("game id missing"), answers);
    }
}
