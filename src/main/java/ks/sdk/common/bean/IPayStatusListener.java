/*
 * Single-method callback type, so a lambda or method reference can implement it.
 */
package ks.sdk.common.bean;

/** Told the total price (in fen) of a payment that succeeded. */
public interface IPayStatusListener {
    void onPaySuccess(int price);
}
