/*
 * Implemented by the game. NafCommonSdk itself calls initSuc, initFailed and onExit, and hands the
 * listener to the adapter through setNafsdkListener.
 */
package ks.sdk.shell.callback;

/** What the SDK shell tells the game. */
public interface INafsdkListener {
    void initSuc(String param);

    void initFailed(String param);

    void onLoginSuc(String param);

    void onLoginFailed(String param);

    void onLogout(boolean isRelogin);

    void onPaySuc(String param);

    void onPayFail(String param);

    void onExit();

    void onResult(int code, String info);
}
