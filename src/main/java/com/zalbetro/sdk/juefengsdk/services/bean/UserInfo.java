/*
 * Verified user data, with the age stored as a number.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class UserInfo {
	public String uid;
	public String realName;
	public int age;
}
