/*
 * Stand-in for the "qx" channel's sign-in and billing SDK (cn.ks.sdk.SdkCenterManger). It answers
 * from its input: init fails without a game id; login gives the device's Android id as uid, the
 * current second and an MD5 sign of uid + time + game id; pay answers unpaid unless a test calls
 * setPaid(true); the exit view confirms unless a test calls setExitConfirm(false). Each call is logged
 * under the tag "QxSdk".
 */
package cn.ks.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.ks.sdk.api.ExitCallBack;
import cn.ks.sdk.api.InitCallBack;
import cn.ks.sdk.api.LoginCallBack;
import cn.ks.sdk.api.PayCallBack;
import cn.ks.sdk.entry.QianxiinitInfo;
import cn.ks.sdk.entry.RoleData;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SdkCenterManger {
    private static final String TAG = "QxSdk";
    private static final SdkCenterManger INSTANCE = new SdkCenterManger();
    private static boolean paid;
    private static boolean exitConfirm = true;
    private String gameId;
    private boolean flowViewShown;
    private RoleData roleData;

    public static SdkCenterManger getInstance() {
        return INSTANCE;
    }

    /** Test hook: later pays answer paid (true) or unpaid (false). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Test hook: the exit view answers confirm (true) or cancel (false). */
    public static void setExitConfirm(boolean confirm) {
        exitConfirm = confirm;
    }

    public void initPluginInApplication(Application application) {
        Log.i(TAG, "initPluginInApplication");
    }

    public void setDebuggable(boolean debuggable) {
    }

    public void setRelease(boolean release) {
    }

    public void init(Activity activity, QianxiinitInfo info, InitCallBack callBack) {
        Log.i(TAG, "init " + info);
        gameId = info.getGameId();
        if (TextUtils.isEmpty(gameId)) {
            callBack.callback(-1, "game id missing");
        } else {
            callBack.callback(0, "init success");
        }
    }

    public void showloginView(Activity activity, LoginCallBack callBack) {
        String uid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(gameId)) {
            callBack.callback(-2, null, null, null, null, "no device id or not initialized");
            return;
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        callBack.callback(0, "qx_" + uid, uid, time, md5(uid + time + gameId), "login success");
    }

    public void pay(Activity activity, String orderId, int totalPrice, String productName, PayCallBack callBack) {
        Log.i(TAG, "pay " + orderId + " " + totalPrice + " " + productName);
        if (paid) {
            callBack.callback(0, orderId);
        } else {
            callBack.callback(-3, "order " + orderId + " unpaid");
        }
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        if (exitConfirm) {
            callBack.onFinish("confirm", 0);
        } else {
            callBack.onFinish("cancel", 1);
        }
    }

    public void controlFlowView(Activity activity, boolean show) {
        flowViewShown = show;
    }

    public boolean isFlowViewShown() {
        return flowViewShown;
    }

    public void saveUserdata(Activity activity, String userId, String customerServiceChannelId, RoleData data) {
        Log.i(TAG, "saveUserdata " + userId + " " + data);
        roleData = data;
    }

    public RoleData getRoleData() {
        return roleData;
    }

    public void saveUserdataForCommunity(Activity activity, String userName, String customerServiceChannelId,
                                         String userId, String sign) {
    }

    public void clearUserData(Context context) {
        Log.i(TAG, "clearUserData");
    }

    public void DoRelease(Context context) {
        Log.i(TAG, "DoRelease");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
