/*
 * Stand-in for the "qx" channel SDK's init callback (cn.ks.sdk.api.InitCallBack): code 0 is success.
 */
package cn.ks.sdk.api;

public interface InitCallBack {
    void callback(int code, String msg);
}
