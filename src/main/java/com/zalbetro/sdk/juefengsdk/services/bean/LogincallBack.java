/*
 * A mutable holder for a successful login's user id, name and token.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class LogincallBack {
	public String userId;
	public String userName;
	public String token;

	public LogincallBack(String userId, String userName, String token) {
		this.userId = userId;
		this.userName = userName;
		this.token = token;
	}
}
