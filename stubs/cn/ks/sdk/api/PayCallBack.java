/*
 * Stand-in for the "qx" channel SDK's pay callback (cn.ks.sdk.api.PayCallBack): code 0 is paid.
 */
package cn.ks.sdk.api;

public interface PayCallBack {
    void callback(int code, String msg);
}
