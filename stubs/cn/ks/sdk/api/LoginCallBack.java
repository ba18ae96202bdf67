/*
 * Stand-in for the "qx" channel SDK's login callback (cn.ks.sdk.api.LoginCallBack): code 0 is a login.
 */
package cn.ks.sdk.api;

public interface LoginCallBack {
    void callback(int code, String userName, String userid, String timer, String sign, String message);
}
