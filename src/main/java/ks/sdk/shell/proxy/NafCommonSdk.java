/*
 * Process-wide singleton that builds the channel adapter by reflection when the Application
 * attaches. It routes the game's init, login, logout, pay, data and exit calls to that adapter,
 * and relays lifecycle calls to adapters that implement IAppication or IActivityCallback. Init
 * goes once through the device-id lookup, a permission check and the customer-service id before
 * the channel's own init; mMsaStarted and mMsaDone limit that path to one pass. The game-facing
 * methods use mSdk directly, so they need a created adapter. nafInit must run first so that
 * mListener is set before init or exit results come back.
 */
package ks.sdk.shell.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ks.sdk.common.abs.AbsChannelSdk;
import ks.sdk.common.abs.innercallbacks.IDialogListener;
import ks.sdk.common.abs.innercallbacks.IinitListener;
import ks.sdk.common.utils.misc.AssetUtil;
import ks.sdk.common.utils.misc.FLogger;
import ks.sdk.common.utils.misc.MsaUtils;
import ks.sdk.shell.callback.IActivityCallback;
import ks.sdk.shell.callback.IAppication;
import ks.sdk.shell.callback.INafsdkListener;

/**
 * The SDK shell: holds the channel adapter named by ks_channel_class and passes the game's calls
 * on to it.
 */
public class NafCommonSdk {
    private static final String TAG = "naf_sdk";
    private static final int PERMISSION_REQUEST_CODE = 1001;
    private static final NafCommonSdk INSTANCE = new NafCommonSdk();

    /**
     * Null when ks_channel_class is absent or names a class that cannot be loaded, built or cast.
     * The lifecycle relays then do nothing, while the game-facing calls require it to be set.
     */
    private AbsChannelSdk mSdk;
    /**
     * The game's listener, set by nafInit; init results and exit confirmation go to it, so nafInit
     * must come before them.
     */
    private INafsdkListener mListener;
    /**
     * Set on the first nafInit; later calls skip the device-id step and init the channel directly.
     */
    private boolean mMsaStarted;
    /**
     * Guards afterMsa, so the permission request, the customer-service id and the channel init run
     * once even if the lookup reports more than once.
     */
    private boolean mMsaDone;

    public static NafCommonSdk getInstance() {
        return INSTANCE;
    }

    /** Each Application start creates the adapter anew from the SDK params. */
    public void onAttachBaseContext(Application application, Context base) {
        // All state is cleared first, so nothing from an earlier attach in the same process
        // carries over to the new adapter.
        mListener = null;
        mMsaStarted = false;
        mMsaDone = false;
        mSdk = null;
        String className = AssetUtil.getSDKParams().get("ks_channel_class");
        try {
            // The named class needs an accessible no-argument constructor and must extend
            // AbsChannelSdk. A null name, a missing class or a failed cast all throw here, are
            // caught, and leave mSdk null.
            mSdk = (AbsChannelSdk) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            FLogger.e(TAG, "cannot create channel adapter " + className + ": " + e);
        }
        // instanceof is false for null, so without an adapter this and every other relay does
        // nothing.
        if (mSdk instanceof IAppication) {
            ((IAppication) mSdk).onAttachBaseContext(application, base);
        }
    }

    public void onCreate(Application application) {
        if (mSdk instanceof IAppication) {
            ((IAppication) mSdk).onCreate(application);
        }
    }

    public void onConfigurationChanged(Application application, Configuration config) {
        if (mSdk instanceof IAppication) {
            ((IAppication) mSdk).onConfigurationChanged(application, config);
        }
    }

    public void onTerminate(Application application) {
        if (mSdk instanceof IAppication) {
            ((IAppication) mSdk).onTerminate(application);
        }
    }

    /**
     * The first call obtains the device ids (MsaUtils), asks for the adapter's permissions and hands
     * on the customer-service id before the channel init; later calls (retries) init the channel
     * at once.
     */
    public void nafInit(final Activity activity, INafsdkListener listener) {
        // Stored before any branch, so a retry can swap in a new listener and the adapter receives
        // it too.
        mListener = listener;
        mSdk.setNafsdkListener(listener);
        // A retry inits the channel now, whether or not afterMsa has finished yet.
        if (mMsaStarted) {
            initChannel(activity);
            return;
        }
        // Set before the lookup starts, so a second nafInit while it is still pending takes the
        // retry path above.
        mMsaStarted = true;
        // All three outcomes lead to the same next step; whether the device supports the lookup
        // does not change what follows.
        MsaUtils.init(activity, new MsaUtils.MsaListener() {
            @Override
            public void onSupport() {
                afterMsa(activity);
            }

            @Override
            public void onNoSupport() {
                afterMsa(activity);
            }

            @Override
            public void onError(String msg) {
                afterMsa(activity);
            }
        });
    }

    private void afterMsa(Activity activity) {
        if (mMsaDone) {
            return;
        }
        mMsaDone = true;
        // Only permissions not yet granted are requested: if the adapter asks for [A, B] and A is
        // already granted, the request holds only [B].
        List<String> missing = new ArrayList<String>();
        for (String permission : mSdk.setNeedRequestPermission()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The request is not awaited: the channel init below starts at once. The user's answer
            // comes later through the activity's onRequestPermissionsResult with code 1001, which
            // is forwarded to the adapter.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
        // Passes the configured id, or null when the params lack the key, before the channel init
        // starts.
        mSdk.getCustomerServiceChannelId(AssetUtil.getSDKParams().get("ks_customer_service_channel_id"));
        initChannel(activity);
    }

    private void initChannel(Activity activity) {
        // The callbacks read mListener when the result arrives, so they reach whichever listener
        // the latest nafInit set, not the one current at this call.
        mSdk.initChannel(activity, new IinitListener() {
            @Override
            public void initSuc(String param) {
                mListener.initSuc(param);
            }

            @Override
            public void initFailed(String param) {
                mListener.initFailed(param);
            }
        });
    }

    /**
     * Login, logout, pay and data reporting pass straight to the adapter, which holds the listener
     * that nafInit gave it.
     */
    public void nafLogin(Activity activity) {
        mSdk.login(activity);
    }

    public void nafLogout(Activity activity, boolean isRelogin) {
        mSdk.logout(activity, isRelogin);
    }

    public void nafPay(Activity activity, NafPayParams params) {
        mSdk.pay(activity, params);
    }

    public void nafSubmitData(Activity activity, NafUserExtraData data) {
        mSdk.submitData(activity, data);
    }

    /** Exits after the channel's confirmation, or at once when the channel has no exit dialog. */
    public void nafExit(Activity activity) {
        // The return value says whether the channel shows its own confirmation. In that case the
        // game's onExit waits for a confirm click, and cancel leaves the game running.
        boolean asks = mSdk.exit(activity, new IDialogListener() {
            @Override
            public void clickConfirm() {
                mListener.onExit();
            }

            @Override
            public void clickCancel() {
            }
        });
        if (!asks) {
            mListener.onExit();
        }
    }

    /**
     * Null when there is no adapter or it lacks IActivityCallback; each relay below checks for
     * that and then forwards its arguments unchanged.
     */
    private IActivityCallback activityCallback() {
        return mSdk instanceof IActivityCallback ? (IActivityCallback) mSdk : null;
    }

    public void onStart(Activity activity) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onNewIntent(activity, intent);
        }
    }

    public void onBackPressed(Activity activity) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onBackPressed(activity);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onConfigurationChanged(activity, newConfig);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onWindowFocusChanged(activity, hasFocus);
        }
    }

    /**
     * The shell never looks at these results itself, including those of its own request with code
     * 1001; the adapter is the only receiver.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        IActivityCallback callback = activityCallback();
        if (callback != null) {
            callback.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
