/*
 * Gson fills the fields directly, so they have no setters and stay null when missing from the
 * answer.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/** The backend's answer {code, msg, data}, read by Gson. */
public class FusionBean {
	private String code;
	private String msg;
	private String data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
