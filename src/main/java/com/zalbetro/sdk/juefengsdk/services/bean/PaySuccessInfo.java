/*
 * A mutable record of a completed payment as reported to the adapter: order id, role, server,
 * product and remark, all as text.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class PaySuccessInfo {
	public String orderId;
	public String roleName;
	public String serverName;
	public String productName;
	public String productDesc;
	public String remark;

	public PaySuccessInfo(String orderId, String roleName, String serverName, String productName, String productDesc, String remark) {
		this.orderId = orderId;
		this.roleName = roleName;
		this.serverName = serverName;
		this.productName = productName;
		this.productDesc = productDesc;
		this.remark = remark;
	}
}
