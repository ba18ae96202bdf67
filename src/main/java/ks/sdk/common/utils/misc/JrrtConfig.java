/*
 * Starts the AppLog reporter when the SDK params hold both a name and an id, and otherwise does
 * nothing. Instances come only from Builder.build, because the constructor is private. init must
 * run after AssetUtil.init, or both lookups return null and nothing starts.
 */
package ks.sdk.common.utils.misc;

import android.content.Context;

import com.bytedance.applog.AppLog;

import java.util.HashMap;

/**
 * Starts the Jrtt (bytedance) reporter when both Jrtt_AppName and Jrtt_AppId are in the SDK params.
 */
public class JrrtConfig {

    private JrrtConfig() {
    }

    public void init(Context context) {
        HashMap<String, String> params = AssetUtil.getSDKParams();
        String appName = params.get("Jrtt_AppName");
        String appId = params.get("Jrtt_AppId");
        if (appName != null && appId != null) {
            AppLog.init(context, appId, appName);
        }
    }

    public static class Builder {
        public JrrtConfig build() {
            return new JrrtConfig();
        }
    }
}
