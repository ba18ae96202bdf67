/*
 * Callback interface through which JFSDK reports each login, init, order, payment, exit and
 * account-switch result to the game's channel adapter. There is one method per event, and bean
 * classes carry the data.
 */
package com.zalbetro.sdk.juefengsdk.interf;

import com.zalbetro.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;

/** Every result JFSDK reports to the game's channel adapter. */
public interface SDKEventListener {
	void onLoginSuccess(LogincallBack logincallBack);

	void onLoginFailed(LoginErrorMsg loginErrorMsg);

	void onInitSuccess(String desc, boolean isAutoLogin);

	void onInitFaild(String desc);

	void onCreatedOrder(CreatOrderInfo infoBean);

	void onPaySuccessCallback(PaySuccessInfo paySuccessInfo);

	void onPayFaildCallback(PayFaildInfo payFaildInfo);

	void onExit(String desc);

	void onCancleExit(String desc);

	void onLogoutLogin();

	void onSwitchAccountSuccess(LogincallBack login);

	/**
	 * Unlike onSwitchAccountSuccess, this method carries no login data.
	 */
	void onGameSwitchAccount();
}
