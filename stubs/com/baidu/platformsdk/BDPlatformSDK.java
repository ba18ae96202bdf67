// Stand-in for the platform SDK's configuration of the URL schemes the float page may hand to other apps
// ("#"-separated); the real one gets the list from its server.
package com.baidu.platformsdk;

import android.content.Context;

public class BDPlatformSDK {
    private static final String SUPPORT_SCHEME = "weixin://#alipays://#mqqapi://#mqqwpa://";
    private static final BDPlatformSDK INSTANCE = new BDPlatformSDK();

    public static BDPlatformSDK getInstance() {
        return INSTANCE;
    }

    public String getSupportScheme(Context context) {
        return SUPPORT_SCHEME;
    }
}
