/*
 * Callback reporting a payment's success or failure, each with a single string.
 */
package ks.sdk.common.abs.innercallbacks;

public interface IpayListener {
    void onPaySuc(String param);

    void onPayFail(String param);
}
