/*
 * Reads the package, app and game ids from the SDK params at every call, through one shared
 * instance. Each getter returns null while AssetUtil.init has not run or when its key is absent
 * from the params file.
 */
package ks.sdk.common.abs;

import ks.sdk.common.utils.misc.AssetUtil;

/** The ids of this package, from the SDK params. */
public class CommonParams {
    private static final CommonParams INSTANCE = new CommonParams();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public String getNafPackageId() {
        return AssetUtil.getSDKParams().get("ks_package_id");
    }

    public String getNafAppId() {
        return AssetUtil.getSDKParams().get("ks_app_id");
    }

    public String getNafGameId() {
        return AssetUtil.getSDKParams().get("ks_game_id");
    }
}
