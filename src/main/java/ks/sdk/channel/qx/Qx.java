/*
 * Adapts the SdkCenterManger channel SDK to the AbsChannelSdk contract. initChannel must run
 * first: it stores the activity, sets three reporting flags from AssetUtil SDK params and
 * registers a broadcast receiver, and later calls read that state. Login, pay and exit each hand a
 * callback to SdkCenterManger and turn its integer code, where 0 means success, into the matching
 * listener call. The login listener and user id saved at login are reused by logout, role
 * submission and the receiver. The flags gate event reporting through GameReportHelper,
 * ActionUtils/GDTAction and TurboAgent in login, payment and lifecycle callbacks.
 */
package ks.sdk.channel.qx;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.ks.sdk.SdkCenterManger;
import cn.ks.sdk.api.ExitCallBack;
import cn.ks.sdk.api.InitCallBack;
import cn.ks.sdk.api.LoginCallBack;
import cn.ks.sdk.api.PayCallBack;
import cn.ks.sdk.entry.QianxiinitInfo;
import cn.ks.sdk.entry.RoleData;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ks.sdk.common.abs.AbsChannelSdk;
import ks.sdk.common.abs.CommonParams;
import ks.sdk.common.abs.innercallbacks.IDialogListener;
import ks.sdk.common.abs.innercallbacks.IinitListener;
import ks.sdk.common.abs.innercallbacks.IloginStateListener;
import ks.sdk.common.abs.innercallbacks.IpayListener;
import ks.sdk.common.bean.IPayStatusListener;
import ks.sdk.common.components.KSMode;
import ks.sdk.common.utils.misc.AssetUtil;
import ks.sdk.common.utils.misc.FLogger;
import ks.sdk.common.utils.misc.JrrtConfig;
import ks.sdk.common.utils.misc.UIUtil;
import ks.sdk.shell.callback.IActivityCallback;
import ks.sdk.shell.callback.IAppication;
import ks.sdk.shell.proxy.NafPayParams;
import ks.sdk.shell.proxy.NafUserExtraData;

/**
 * 应用SDK渠道适配类
 * NAF约定, 在此类里必须首先实现"initChannel"方法, 参考每个接口方法注释
 * 
 */
public class Qx extends AbsChannelSdk implements IAppication, IActivityCallback {
	protected static String TAG = "naf_sdk";
	private Activity mActivity;
	/**
	 * Listener from the latest loginChannel; null until then, so logoutChannel and the receiver
	 * skip notifying before any login.
	 */
	private IloginStateListener listener;
	/**
	 * Registered in initChannel and unregistered in onDestroy.
	 */
	private ChangeUserReceiver changeUserReceiver;
	/**
	 * Set on each successful login; used for role submission and for the GDTAction user id.
	 */
	private String userId;
	/**
	 * Null until getCustomerServiceChannelId is called; passed as-is to the user-data saves.
	 */
	private String mCustomerServiceChannelId;
	/**
	 * These three flags are set only in initChannel, each when both of its two SDK params are
	 * non-null; nothing resets them to false.
	 */
	private boolean uploadKuaiShow;
	private boolean upLoadGDT;
	private boolean upLoadJrtt;
	/**
	 * 应用SDK初始化入口, 必须首先调用此接口完成SDK初始化
	 */
	@Override
	public void initChannel(final Activity activity, final IinitListener initListener) {
		// Must be stored first, because getLandscape below reads mActivity rather than its
		// argument.
		mActivity = activity;
		JrrtConfig config = new JrrtConfig.Builder().build();
		config.init(activity);
		if(AssetUtil.getSDKParams().get("Jrtt_AppName")!=null && AssetUtil.getSDKParams().get("Jrtt_AppId")!=null){
			upLoadJrtt = true;
		}

		if(AssetUtil.getSDKParams().get("ks_gdt_userActionSetId")!=null && AssetUtil.getSDKParams().get("ks_gdt_appSecretKey")!=null){
			upLoadGDT = true;
		}

		if(AssetUtil.getSDKParams().get("ks_kuaishou_appid") != null&& AssetUtil.getSDKParams().get("ks_kuaishou_appName") != null){
			uploadKuaiShow = true;
			// Only called when both TurboAgent params are present.
			TurboAgent.onAppActive();
		}

		QianxiinitInfo initInfo = new QianxiinitInfo();
		initInfo.setFromId(CommonParams.getInstance().getNafPackageId());
		initInfo.setGameId(CommonParams.getInstance().getNafAppId());
		initInfo.setLandS(getLandscape(activity));
		// The view position is the right screen edge at half the height; e.g. a 1080x1920 screen
		// gives x=1080, y=960.
		initInfo.setxLocation(UIUtil.getScreenWidth(activity));
		initInfo.setyLocation(UIUtil.getScreenHeight(activity)/2);
		// parseBoolean yields false for a missing key or any text other than "true"
		// (case-insensitive).
		initInfo.setBanhaoPack(Boolean.parseBoolean(AssetUtil.getSDKParams().get("isBanhaoPack")));
		SdkCenterManger sdkCenterManger = SdkCenterManger.getInstance();

		// Stored user data is cleared before init, so each start begins without a saved user.
		SdkCenterManger.getInstance().clearUserData(activity);
		sdkCenterManger.setDebuggable(KSMode.SHOW_LOG);
		sdkCenterManger.setRelease(KSMode.ON_LINE);
		// Code 0 reports success; any other code reports failure, and ""+msg turns a null msg into
		// the text "null".
		sdkCenterManger.init(activity,initInfo,new InitCallBack() {
			@Override
			public void callback(int code, String msg) {
				FLogger.d(TAG,"code:"+code+" msg:"+msg);
				if(code == 0) {
					initListener.initSuc(null);
				}else{
					initListener.initFailed(""+msg);
				}
			}
		});

		changeUserReceiver = new ChangeUserReceiver();
		// Two actions are registered, but ChangeUserReceiver acts only on the first.
		IntentFilter intentFilter = new IntentFilter("cn.qianxi.change.user");
		intentFilter.addAction("cn.qianxi.sdk.pay.action");
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
		// other apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(changeUserReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(changeUserReceiver,intentFilter);
		}
	}


	@Override
	protected IPayStatusListener getPayStatusListener() {
		 // Only GameReportHelper and TurboAgent get price/100, and integer division drops the
		 // remainder. ActionUtils gets price unchanged. E.g. price 650 sends 6, 650 and 6.
		 return new IPayStatusListener() {
			@Override
			public void onPaySuccess(int price) {
				FLogger.e("naf_sdk","nnnnnnnnnnnnnnnnnnnnnnnnnnnnnice!!!!!"+price/100);
				if(upLoadJrtt) {
					GameReportHelper.onEventPurchase(null,null,null, 1,null,null, true, price/100);
				}
				if(upLoadGDT){
					ActionUtils.onPurchase("", "", "", 1, "", "CNY", price, true);
				}
				if(uploadKuaiShow){
					TurboAgent.onPay(price/100);
				}
			}

		};
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
								 int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed(Activity activity) {

	}
	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfiguration) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {
		FLogger.d(TAG, "onPause");
		try{
			// Hides the floating view while paused; any exception is logged so the pause never
			// throws.
			SdkCenterManger.getInstance().controlFlowView(activity,false);
			if(uploadKuaiShow) {
				TurboAgent.onPagePause(activity);
			}
		}catch(Exception e){
			FLogger.Ex(TAG, e);
		}
	}

	@Override
	public void onResume(Activity activity) {
		FLogger.d(TAG, "onResume");
		try{
			super.onResume(activity);
			// Shows the floating view again and, with GDTAction enabled, logs a START_APP action
			// on every resume.
			SdkCenterManger.getInstance().controlFlowView(activity,true);
			if(upLoadGDT) {
				GDTAction.logAction("START_APP");
			}
			if(uploadKuaiShow) {
				TurboAgent.onPageResume(activity);
			}
		}catch(Exception e){
			FLogger.Ex(TAG, e);
		}
	}


	@Override
	public void onNewIntent(Activity activity, Intent newIntent){
		
	}


	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}



	@Override
	public void onStop(Activity activity) {

	}


	@Override
	public void onDestroy(Activity activity) {
		FLogger.d(TAG, "onDestroy");
		super.onDestroy(activity);
		try {
			// If the receiver was never registered this throws, and the catch then skips releasing
			// the SDK and clearing the stored uid.
			activity.unregisterReceiver(changeUserReceiver);
			SdkCenterManger.getInstance().DoRelease(activity);
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(mActivity);
			SharedPreferences.Editor editor = preferences.edit();
			// commit writes synchronously and blanks the saved qianxi_uid before the activity goes
			// away.
			editor.putString("qianxi_uid","");
			editor.commit();
		}catch (Exception e){
			FLogger.Ex(TAG, e);
		}
	}


	@Override
	public void onRestart(Activity activity) {

	}


	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

	}

	@Override
	protected void loginChannel(final Activity activity, final IloginStateListener listener) {
		// Kept for logoutChannel and the receiver, which notify it later.
		this.listener = listener;
		SdkCenterManger.getInstance().showloginView(activity,new LoginCallBack() {
			@Override
			public void callback(int code, String userName, String userid, String timer, String sign, String message) {
				FLogger.d(TAG,"code:"+code+" userid:"+userid+" timer:"+timer);
				if(code == 0){
					HashMap<String, String> loginResult = new HashMap<String, String>();
					// Stored before saving community data so that this save and later role
					// submissions use the new id.
					userId = userid;
					loginResult.put("uid",userid);
					loginResult.put("time",timer);
					loginResult.put("sign",sign);
					loginResult.put("channel",getChannelName());
					loginResult.put("game_id", CommonParams.getInstance().getNafGameId());
					SdkCenterManger.getInstance().saveUserdataForCommunity(activity,userName,mCustomerServiceChannelId,userId,sign);
					// The game is notified first; each successful login then reports a
					// registration event to every enabled reporter.
					listener.onLoginSuc(loginResult,null);
					if(upLoadJrtt) {
						AppLog.setUserUniqueID(userid);
						GameReportHelper.onEventRegister("mobile", true);
					}
					if(upLoadGDT) {
						GDTAction.setUserUniqueId(userId);
						ActionUtils.onRegister("Mobile", true);
					}
					if(uploadKuaiShow) {
						TurboAgent.onRegister();
					}
				}else{
					// E.g. code 3 with message "x" becomes "code:3 message:x".
					listener.onLoginFailed("code:"+code +" message:"+message);
				}
			}
		});
	}

	@Override
	protected void logoutChannel(Activity activity, boolean isRelogin) {
		// Hides the float view and clears user data before telling the game, passing isRelogin
		// through unchanged.
		SdkCenterManger.getInstance().controlFlowView(mActivity,false);
		//本方法为注销方法，注意只做游戏操作并注销，不要直接进入登陆界面
        SdkCenterManger.getInstance().clearUserData(activity);
        if(listener != null){
        	listener.onLogout(isRelogin);
		}
	}

	@Override
	protected void submitChannelData(Activity activity,
			NafUserExtraData params) {

		// Only data type 3 is forwarded as RoleData with numeric fields turned to strings; every
		// other type is ignored.
		switch (params.getDataType()) {
		case 3:
			RoleData roleData = new RoleData();
			roleData.setRoleId(params.getRoleId());
			roleData.setRoleLevel(String.valueOf(params.getRoleLevel()));
			roleData.setRoleName(params.getRoleName());
			roleData.setServerId(String.valueOf(params.getServerId()));
			roleData.setServerName(params.getServerName());
			roleData.setVipLevel(String.valueOf(params.getVip()));
			SdkCenterManger.getInstance().saveUserdata(activity,userId,mCustomerServiceChannelId,roleData);
			break;
		}
	}

	@Override
	protected void payChannel(Activity activity, NafPayParams params,
			final IpayListener listener) {
		// The total price goes through unchanged; code 0 passes msg to onPaySuc, other codes to
		// onPayFail.
		SdkCenterManger.getInstance().pay(activity,params.getNafOrder().getOrder_id(),params.getTotalPrice(),params.getProductName(),new PayCallBack() {
			@Override
			public void callback(int code, String msg) {
				FLogger.d(TAG,"code:"+code+" msg:"+msg);
				if(code == 0) {
					listener.onPaySuc(msg);
				}else{
					listener.onPayFail(""+msg);
				}
			}
		});
	}

	@Override
	protected boolean exitChannel(Activity activity, IDialogListener listener) {
		SdkCenterManger.getInstance().showExitView(activity,new ExitCallBack() {
			@Override
			public void onFinish(String msg, int code) {
				FLogger.d(TAG,"code:"+code+" msg:"+msg);
				if(code == 0) {
					listener.clickConfirm();
				}else{
					listener.clickCancel();
				}
			}
		});
		// Returns at once; the confirm or cancel choice arrives later through ExitCallBack, where
		// code 0 means confirm.
		return true;
	}
	/**
	 * True only for a non-null context while mActivity's configuration is landscape.
	 */
	protected boolean getLandscape(Context context){
		if(context!=null){
			Configuration configuration = mActivity.getResources().getConfiguration();
			if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
				return true;
			}
		}
		return false;
	}
	@Override
	public int getChannelId() {
		HashMap<String, String> sdkParams = AssetUtil.getSDKParams();
		int channel = 0;
		if(sdkParams.get("ks_channel_id")!=null){
			// A missing key gives 0; a non-numeric value throws NumberFormatException.
			channel = Integer.valueOf(sdkParams.get("ks_channel_id"));
		}
		return channel;
	}

	@Override
	public String getChannelName() {
		return "daqian";
	}

	@Override
	public String getChannelVersion(){
		return "1.0";
	}

	@Override
	public void onCreate(Application application) {
		// Application-level plugin setup, done before any activity calls initChannel.
		SdkCenterManger.getInstance().initPluginInApplication(application);
		FLogger.d(TAG, "onCreate onCreate");
	}

	@Override
	public void onAttachBaseContext(Application application, Context base) {

	}
	@Override
	public void onConfigurationChanged(Application application, Configuration config) {

	}

	@Override
	public void onTerminate(Application application) {

	}

	@Override
	public void getCustomerServiceChannelId(String customerServiceChannelId) {
		Log.i("channelId",customerServiceChannelId);
		// Must arrive before login and role submission for them to pass a non-null id.
		this.mCustomerServiceChannelId=customerServiceChannelId;
	}

	private class ChangeUserReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the change-user action acts; with no listener set, nothing happens, not even
			// clearing data. Otherwise the game gets onLogout(true) before the float view is
			// hidden and data cleared.
			if(intent.getAction().equals("cn.qianxi.change.user")){
				FLogger.d(TAG, "ChangeUserReceiver onReceive");
				if(listener!=null){
					listener.onLogout(true);
					SdkCenterManger.getInstance().controlFlowView(mActivity,false);
					SdkCenterManger.getInstance().clearUserData(mActivity);
				}
			}
		}
	}

	@Override
	public List<String> setNeedRequestPermission() {
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		return permissions;
	}
}
