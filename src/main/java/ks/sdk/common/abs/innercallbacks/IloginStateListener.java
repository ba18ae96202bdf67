/*
 * Callback for login success with params and an extra object, for login failure and for logout.
 */
package ks.sdk.common.abs.innercallbacks;

import java.util.Map;

public interface IloginStateListener {
    void onLoginSuc(Map<String, String> params, Object extra);

    void onLoginFailed(String msg);

    void onLogout(boolean isRelogin);
}
