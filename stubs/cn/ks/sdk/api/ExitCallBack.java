/*
 * Stand-in for the "qx" channel SDK's exit-view callback (cn.ks.sdk.api.ExitCallBack): code 0 confirms.
 */
package cn.ks.sdk.api;

public interface ExitCallBack {
    void onFinish(String msg, int code);
}
