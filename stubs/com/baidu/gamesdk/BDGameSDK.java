/*
 * Stand-in for the sign-in and billing service's entry point (com.baidu.gamesdk.BDGameSDK). It holds
 * the sign-in state in statics and answers from its input, synchronously: init needs an app id and
 * key (else -10); login signs the device in (uid from the Android id, a fresh token each time); pay answers
 * unpaid (-31) unless a test called setNextPayPaid() (paid) or setNextPaySubmitted() (-32, submitted with
 * the result unknown); the real-name state is 0 (not verified) unless
 * a test called setAuthenticateState. The float-view calls only log and keep a flag.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;
import com.bridetra.platform.DKProCallbackListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class BDGameSDK {
    private static final String TAG = "BDGameSDK";
    private static Context appContext;
    private static boolean inited;
    private static String loginUid;
    private static String loginToken;
    private static IResponse<Void> sessionInvalidListener;
    private static boolean floatViewShown;
    private static boolean phoneBound;
    private static boolean nextPayPaid;
    private static boolean nextPaySubmitted;
    private static int authenticateState;

    public static void initApplication(Application application) {
        appContext = application;
    }

    public static void init(Context context, BDGameSDKSetting setting, IResponse<Void> response) {
        appContext = context.getApplicationContext();
        inited = setting.getAppID() > 0 && !TextUtils.isEmpty(setting.getAppKey());
        Log.i(TAG, "init appId=" + setting.getAppID() + " " + setting.getDomain() + " " + setting.getOrientation() + " ok=" + inited);
        if (inited) {
            response.onResponse(0, "init success", null);
        } else {
            response.onResponse(-10, "init failed: app id or app key missing", null);
        }
    }

    /** The device's account: its Android id, or (a device without one) an id from its build fingerprint. */
    public static void login(IResponse<Void> response) {
        if (!inited) {
            response.onResponse(-20, "login failed: not initialised", null);
            return;
        }
        String deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        loginUid = !TextUtils.isEmpty(deviceId) ? deviceId
                : UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
        loginToken = UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, "login uid=" + loginUid);
        response.onResponse(0, "login success", null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginToken;
    }

    public static void logout() {
        Log.i(TAG, "logout uid=" + loginUid);
        loginUid = null;
        loginToken = null;
    }

    public static void pay(Context context, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        int code = loginUid == null ? -30 : nextPayPaid ? 0 : nextPaySubmitted ? -32 : -31;
        nextPayPaid = nextPaySubmitted = false;
        Log.i(TAG, "pay order=" + order.getCooperatorOrderSerial() + " cents=" + order.getTotalPriceCent() + " code=" + code);
        response.onResponse(code, code == 0 ? "paid" : code == -30 ? "not logged in" : code == -32 ? "submitted" : "unpaid", order);
    }

    /** A test's own call: the next pay is answered as submitted, its result unknown. */
    public static void setNextPaySubmitted() {
        nextPaySubmitted = true;
    }

    /** A test's own call: the next pay is answered as paid. */
    public static void setNextPayPaid() {
        nextPayPaid = true;
    }

    public static void queryLoginUserAuthenticateState(Context context, IResponse<Integer> response) {
        response.onResponse(0, "authenticate state", authenticateState);
    }

    /** A test's own call: 0 not verified, 1 under 18, 2 adult. */
    public static void setAuthenticateState(int state) {
        authenticateState = state;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    /** The session ends on the service side: the sign-in is dropped and the listener told. */
    public static void invalidateSession() {
        loginUid = null;
        loginToken = null;
        if (sessionInvalidListener != null) {
            sessionInvalidListener.onResponse(0, "session invalid", null);
        }
    }

    public static void setSuspendWindowChangeAccountListener(Context context, IResponse<Void> listener) {
        DKProCallbackListener.setSuspendWindowChangeAccountListener(listener);
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
        Log.i(TAG, "showFloatView");
    }

    public static void closeFloatView(Context context) {
        floatViewShown = false;
        Log.i(TAG, "closeFloatView");
    }

    public static boolean isFloatViewShown() {
        return floatViewShown;
    }

    public static void gameExit(Context context, OnGameExitListener listener) {
        Log.i(TAG, "gameExit confirmed");
        listener.onGameExit();
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void modifyPassword(Context context) {
        Log.i(TAG, "modifyPassword");
    }

    public static boolean hasBindPhoneNum(Context context) {
        return phoneBound;
    }

    public static void bindPhoneNum(Context context) {
        phoneBound = true;
        Log.i(TAG, "bindPhoneNum");
    }

    public static void changeBindPhoneNum(Context context) {
        Log.i(TAG, "changeBindPhoneNum");
    }

    public static void enterRechargeHistory(Context context) {
        Log.i(TAG, "enterRechargeHistory");
    }

    public static void downLoad(String desc, String gameId, String iconUrl, String gameName, String url, String iconSize) {
        Log.i(TAG, "downLoad " + gameName + " " + url);
    }
}
