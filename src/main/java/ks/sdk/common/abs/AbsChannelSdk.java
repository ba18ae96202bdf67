/*
 * Base class for a channel adapter that sits between the shell and a channel SDK. Each public
 * entry point delegates to an abstract *Channel method that the subclass implements. login and pay
 * pass in listeners that translate the channel's answers into calls on the game's INafsdkListener.
 * setNafsdkListener must be called before any login or pay result arrives, because those listeners
 * call the game's listener directly. The lifecycle hooks and getPayStatusListener are optional
 * overrides with empty defaults.
 */
package ks.sdk.common.abs;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import ks.sdk.common.abs.innercallbacks.IDialogListener;
import ks.sdk.common.abs.innercallbacks.IinitListener;
import ks.sdk.common.abs.innercallbacks.IloginStateListener;
import ks.sdk.common.abs.innercallbacks.IpayListener;
import ks.sdk.common.bean.IPayStatusListener;
import ks.sdk.common.utils.misc.FLogger;
import ks.sdk.common.utils.misc.GsonUtil;
import ks.sdk.common.utils.misc.PhoneInfo;
import ks.sdk.shell.callback.INafsdkListener;
import ks.sdk.shell.proxy.NafPayParams;
import ks.sdk.shell.proxy.NafUserExtraData;

/**
 * A channel adapter. The shell calls the public entries; they call the adapter's *Channel methods
 * and turn the adapter's answers into what the game's INafsdkListener reads.
 */
public abstract class AbsChannelSdk {
    /**
     * The game's listener, set through setNafsdkListener; every result forwarded below goes to it.
     */
    private INafsdkListener mNafListener;

    /** Turns the adapter's login map (Qx: uid/time/sign, ZalbeTro: mem_id/user_token) into the game's JSON text. */
    private final IloginStateListener mLoginListener = new IloginStateListener() {
        @Override
        public void onLoginSuc(Map<String, String> params, Object extra) {
            String time = params.get("time");
            JSONObject json = new JSONObject();
            try {
                // pick prefers the first key, so a map that has both uid and mem_id sends uid.
                json.put("userId", pick(params, "uid", "mem_id"));
                json.put("new_sign", pick(params, "sign", "user_token"));
                // If the channel gives no time, the current time in whole seconds is used; e.g.
                // 12345678 ms becomes "12345".
                json.put("timestamp", time != null ? time : String.valueOf(System.currentTimeMillis() / 1000));
                // The whole login map is also sent as JSON text, so fields not mapped above still
                // reach the game.
                json.put("cp_ext", GsonUtil.GsonToString(params));
                json.put("guid", PhoneInfo.getOAID());
                json.put("channelId", String.valueOf(getChannelId()));
                json.put("channelVersion", getChannelVersion());
                // A missing package id is sent as an empty string rather than left out.
                json.put("packageId", orEmpty(CommonParams.getInstance().getNafPackageId()));
            } catch (JSONException e) {
                // A failed put keeps the fields added so far, and the game's listener is still
                // called with them.
                FLogger.Ex("naf_sdk", e);
            }
            mNafListener.onLoginSuc(json.toString());
        }

        @Override
        public void onLoginFailed(String msg) {
            mNafListener.onLoginFailed(msg);
        }

        @Override
        public void onLogout(boolean isRelogin) {
            mNafListener.onLogout(isRelogin);
        }
    };

    private static String pick(Map<String, String> params, String key, String otherKey) {
        // A key that is present with a null value still wins over otherKey, and yields "".
        return orEmpty(params.containsKey(key) ? params.get(key) : params.get(otherKey));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public abstract void initChannel(Activity activity, IinitListener initListener);

    protected abstract void loginChannel(Activity activity, IloginStateListener listener);

    protected abstract void logoutChannel(Activity activity, boolean isRelogin);

    protected abstract void submitChannelData(Activity activity, NafUserExtraData params);

    protected abstract void payChannel(Activity activity, NafPayParams params, IpayListener listener);

    /** Returns false when the channel shows no exit dialog, so the game exits at once. */
    protected abstract boolean exitChannel(Activity activity, IDialogListener listener);

    public abstract int getChannelId();

    public abstract String getChannelName();

    public abstract String getChannelVersion();

    public abstract List<String> setNeedRequestPermission();

    /** Told of every successful payment before the game; null when the channel reports none. */
    protected IPayStatusListener getPayStatusListener() {
        return null;
    }

    /**
     * Does nothing by default; a channel that needs the customer-service id overrides it.
     */
    public void getCustomerServiceChannelId(String customerServiceChannelId) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void setNafsdkListener(INafsdkListener listener) {
        mNafListener = listener;
    }

    public void login(Activity activity) {
        // Every login goes through the shared mLoginListener, so all logins report through the
        // same translation.
        loginChannel(activity, mLoginListener);
    }

    public void logout(Activity activity, boolean isRelogin) {
        logoutChannel(activity, isRelogin);
    }

    public void submitData(Activity activity, NafUserExtraData params) {
        submitChannelData(activity, params);
    }

    public void pay(Activity activity, final NafPayParams params) {
        payChannel(activity, params, new IpayListener() {
            @Override
            public void onPaySuc(String param) {
                // Looked up on each success rather than cached, so a subclass can change what it
                // returns.
                IPayStatusListener statusListener = getPayStatusListener();
                if (statusListener != null) {
                    // The status listener receives the total price before the game hears about the
                    // payment.
                    statusListener.onPaySuccess(params.getTotalPrice());
                }
                mNafListener.onPaySuc(param);
            }

            @Override
            public void onPayFail(String param) {
                mNafListener.onPayFail(param);
            }
        });
    }

    public boolean exit(Activity activity, IDialogListener listener) {
        return exitChannel(activity, listener);
    }
}
