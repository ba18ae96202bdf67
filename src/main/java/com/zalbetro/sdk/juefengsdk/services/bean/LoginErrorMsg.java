/*
 * An immutable login failure with a numeric code and a message; only the message has a getter.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class LoginErrorMsg {
	private final int code;
	private final String errorMsg;

	public LoginErrorMsg(int code, String errorMsg) {
		this.code = code;
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
