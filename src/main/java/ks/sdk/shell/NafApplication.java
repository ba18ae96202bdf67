/*
 * Application subclass that loads the SDK params first. It then passes each Application lifecycle
 * call to the shared NafCommonSdk, always after the framework's own handling. The order in
 * attachBaseContext matters: NafCommonSdk reads ks_channel_class from those params to build its
 * channel adapter.
 */
package ks.sdk.shell;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import ks.sdk.common.utils.misc.AssetUtil;
import ks.sdk.shell.proxy.NafCommonSdk;

/** The app's Application: loads the SDK params, sets the shell up and passes its calls on to the channel adapter. */
public class NafApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must come before the shell's attach; if these lines were swapped, the class-name lookup
        // would see an empty map and no adapter would be created.
        AssetUtil.init(base);
        NafCommonSdk.getInstance().onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NafCommonSdk.getInstance().onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NafCommonSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NafCommonSdk.getInstance().onTerminate(this);
    }
}
