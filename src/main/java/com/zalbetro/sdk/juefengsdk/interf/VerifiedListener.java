/*
 * Called with the user's data once real-name verification succeeds.
 */
package com.zalbetro.sdk.juefengsdk.interf;

import com.zalbetro.sdk.juefengsdk.services.bean.UserInfo;

public interface VerifiedListener {
	void verifiedSuccess(UserInfo userInfo);
}
