/*
 * An immutable failed payment, holding a code and a message as text.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class PayFaildInfo {
	private final String code;
	private final String msg;

	public PayFaildInfo(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
