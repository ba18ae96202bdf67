/*
 * Mutable set of payment fields that the game fills through setters before calling
 * NafCommonSdk.nafPay, which hands the object unchanged to the adapter. Getters exist only for
 * product name and description, role id, server id, total price, and the order through
 * getNafOrder; the other fields have setters only. Numeric fields left unset read as 0 and strings
 * as null.
 */
package ks.sdk.shell.proxy;

/** A payment the game asks for. */
public class NafPayParams {
    private int buyNum;
    private String callBackUrl;
    private String extension;
    /**
     * Read only through getNafOrder, which wraps it in a new NafOrder at each call.
     */
    private String orderId;
    private String partyName;
    private int per_price;
    private String productDesc;
    private String productId;
    private String productName;
    private int ratio;
    private int remainCoinNum;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private int serverId;
    private String serverName;
    private long time;
    /**
     * Stored as given: nothing here derives it from buyNum and per_price or checks it against
     * them.
     */
    private int totalPrice;
    private String vip;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    /** The order, identified by the game's order id. */
    public NafOrder getNafOrder() {
        // Copies the current order id into a fresh NafOrder, so a later setOrderId does not change
        // orders already returned.
        return new NafOrder(orderId);
    }
}
