/*
 * Immutable holder of one order id; only classes in this package can create one.
 */
package ks.sdk.shell.proxy;

/** An order of a payment. */
public class NafOrder {
    private final String order_id;

    NafOrder(String orderId) {
        this.order_id = orderId;
    }

    /** The game's order id. */
    public String getOrder_id() {
        return order_id;
    }
}
