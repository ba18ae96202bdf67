// Stand-in for the operations SDK's cloud-phone check: a cloud phone reports "cloud" in its hardware name.
package com.baidu.operationsdk;

import android.content.Context;
import android.os.Build;

public class BDGameSDK {
    private static BDGameSDK instance;

    private BDGameSDK() {
    }

    public static synchronized BDGameSDK getInstance(Context context) {
        if (instance == null) {
            instance = new BDGameSDK();
        }
        return instance;
    }

    public boolean isCloudPhoneEnvironment() {
        return Build.HARDWARE != null && Build.HARDWARE.toLowerCase().contains("cloud");
    }
}
