/*
 * Adapts the JFSDK channel SDK to the AbsChannelSdk contract by routing all results through one
 * SDKEventListener that initChannel builds and registers. Login, pay and exit only store the
 * game's listener in a field and start the JFSDK action; the later event reads that field, so each
 * such call must come before its event. Activity lifecycle calls are forwarded to JFSDK. The
 * application hooks create a JfApplication in onAttachBaseContext that onCreate then starts.
 */
package ks.sdk.channel.zalbetro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.JfApplication;
import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;
import com.zalbetro.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ks.sdk.common.abs.AbsChannelSdk;
import ks.sdk.common.abs.innercallbacks.IDialogListener;
import ks.sdk.common.abs.innercallbacks.IinitListener;
import ks.sdk.common.abs.innercallbacks.IloginStateListener;
import ks.sdk.common.abs.innercallbacks.IpayListener;
import ks.sdk.common.utils.misc.FLogger;
import ks.sdk.shell.callback.IActivityCallback;
import ks.sdk.shell.callback.IAppication;
import ks.sdk.shell.proxy.NafPayParams;
import ks.sdk.shell.proxy.NafUserExtraData;

/**
 * 应用SDK渠道适配类
 * NAF约定, 在此类里必须首先实现"initChannel"方法, 参考每个接口方法注释
 */
public class ZalbeTro extends AbsChannelSdk implements IAppication, IActivityCallback{
	protected static String TAG = "naf_sdk";
	private Activity mActivity;
	/**
	 * Set by loginChannel and read by every login, logout and account-switch event.
	 */
	private IloginStateListener iloginStateListener;
	private String userId;

	
	/**
	 * Created in onAttachBaseContext and started in onCreate, so attach must run first.
	 */
	JfApplication jfApplication;
	//支付回调
	IpayListener ipayListener;
	//退出回调
	IDialogListener iExitListener;
	/**
	 * 应用SDK初始化入口, 必须首先调用此接口完成SDK初始化
	 */
	@Override
	public void initChannel(final Activity activity, final IinitListener initListener) {
		mActivity = activity;

		// Each event forwards to the listener field stored by the matching game call.
		SDKEventListener sdkEventListener = new SDKEventListener() {
			@Override
			public void onLoginSuccess(LogincallBack logincallBack) {
				// The game receives the channel user id as mem_id and the token as user_token.
				Map<String, String> params = new HashMap<String, String>();
				params.put("mem_id", logincallBack.userId);
				params.put("user_token", logincallBack.token);
				iloginStateListener.onLoginSuc(params, null);
				// The floating view is shown only after the game has been told of the login.
				JFSDK.getInstance().showFloatView(activity);
			}
			@Override
			public void onLoginFailed(LoginErrorMsg loginErrorMsg) {
				iloginStateListener.onLoginFailed(loginErrorMsg.getErrorMsg());
			}
			@Override
			public void onInitSuccess(String desc, boolean isAutoLogin) {
				initListener.initSuc(null);
				// When JFSDK reports auto-login, a login is started right after initSuc.
				if(isAutoLogin){
					login(activity);
				}
			}
			@Override
			public void onInitFaild(String desc) {
				initListener.initFailed(desc);
			}
			@Override
			public void onCreatedOrder(CreatOrderInfo infoBean) {
				//创建订单，先不处理
			}

			@Override
			public void onPaySuccessCallback(PaySuccessInfo paySuccessInfo) {
				// The remark field becomes the success message.
				ipayListener.onPaySuc(paySuccessInfo.remark);
			}

			@Override
			public void onPayFaildCallback(PayFaildInfo payFaildInfo) {
				ipayListener.onPayFail(payFaildInfo.getMsg());
			}
			@Override
			public void onExit(String desc) {
				iExitListener.clickConfirm();
			}

			@Override
			public void onCancleExit(String desc) {
				iExitListener.clickCancel();
			}

			@Override
			public void onLogoutLogin() {
				iloginStateListener.onLogout(false);
			}

			@Override
			public void onSwitchAccountSuccess(LogincallBack login) {
				// A switch is reported as a logout without relogin, then a login success carrying
				// the new account's id and token.
				iloginStateListener.onLogout(false);
				Map<String, String> params = new HashMap<String, String>();
				params.put("mem_id", login.userId);
				params.put("user_token", login.token);
				iloginStateListener.onLoginSuc(params, null);
			}
			@Override
			public void onGameSwitchAccount() {
				// A switch started from the game side asks for relogin with onLogout(true).
				iloginStateListener.onLogout(true);
			}

		};

		// The JFSDK is initialised with the stored activity, then given onCreate because the
		// activity already exists.
		JFSDK.getInstance().init(mActivity, sdkEventListener, false);
		JFSDK.getInstance().onCreate(activity);
	}


	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		JFSDK.getInstance().onActivityResult(activity,requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed(Activity activity) {

		JFSDK.getInstance().onBackPressed(activity);
	}
	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfiguration) {

	}

	@Override
	public void onStart(Activity activity) {
		JFSDK.getInstance().onStart(activity);
	}

	@Override
	public void onPause(Activity activity) {
		FLogger.d(TAG, "onPause");
		JFSDK.getInstance().onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		FLogger.d(TAG, "onResume");
		JFSDK.getInstance().onResume(activity);
	}


	@Override
	public void onNewIntent(Activity activity, Intent newIntent){
		JFSDK.getInstance().onNewIntent(activity, newIntent);
	}


	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		JFSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}



	@Override
	public void onStop(Activity activity) {
		JFSDK.getInstance().onStop(activity);
	}


	@Override
	public void onDestroy(Activity activity) {
		FLogger.d(TAG, "onDestroy");
		super.onDestroy(activity);
		JFSDK.getInstance().onDestroy(activity);
	}


	@Override
	public void onRestart(Activity activity) {
		JFSDK.getInstance().onRestart(activity);
	}


	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		// Only the focus flag is forwarded.
		JFSDK.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void loginChannel(Activity activity, IloginStateListener listener) {
		iloginStateListener=listener;
		//登录
		JFSDK.getInstance().doLogin(activity);
	}

	@Override
	protected void logoutChannel(Activity activity, boolean isRelogin) {
        // The game's onLogout(false) comes later through the onLogoutLogin event.
        JFSDK.getInstance().logoutLogin(activity);

        //本方法为注销方法，注意只做游戏操作并注销，不要直接进入登陆界面
	}

	@Override
	protected void submitChannelData(Activity activity,
									 NafUserExtraData params) {
		try{
			Map<String,String>map =new HashMap<String, String>();
			map.put("level",String.valueOf(params.getRoleLevel()));
			map.put("roleName",params.getRoleName());
			map.put("roleId",params.getRoleId());
			// experience and attach are always sent as empty strings.
			map.put("experience","");
			map.put("attach","");
			map.put("serverName",params.getServerName());
			map.put("serverId",String.valueOf(params.getServerId()));

			//将数据类型转换为渠道的上报类型
			switch (params.getDataType()) {
				case 2:
					JFSDK.getInstance().syncInfo(map,1);
					break;
				case 3:
					JFSDK.getInstance().syncInfo(map,2);
					break;
				case 4:
					JFSDK.getInstance().syncInfo(map,3);
					break;
				case 5:
					JFSDK.getInstance().syncInfo(map,4);
					break;
			}
		}catch(Exception e){
			FLogger.e("naf_sdk", e.toString());
		}
	}

	@Override
	protected void payChannel(Activity activity, NafPayParams params,
			IpayListener listener) {
		// Stored so the pay events can report back.
		ipayListener= listener;
		//支付
		//暂时传入的是游戏的订单ID充当渠道的订单ID(CPOrderId)
		JFSDK.getInstance().showPay(activity,params.getProductName(),  params.getProductDesc(),
				String.valueOf(params.getTotalPrice() / 100)+".0",String.valueOf(params.getServerId()),
				params.getRoleId(),params.getNafOrder().getOrder_id(),params.getNafOrder().getOrder_id());
	}

	@Override
	protected boolean exitChannel(Activity activity, IDialogListener listener) {
		//设置退出回调
		iExitListener=listener;
		//退出
		JFSDK.getInstance().exitLogin(activity);
		// Returns at once; onExit or onCancleExit later calls the stored listener.
		return true;
	}

	@Override
	public int getChannelId() {
		// Fixed channel id, unlike a config-driven value.
		return 574;
	}
	/**
	 * 获得渠道集成的SDK名称,未了方便定位问题，全部用小些表示
	 */
	@Override
	public String getChannelName() {
		return "zalbetro";
	}

	@Override
	public String getChannelVersion(){
		return "1.0";
	}

	@Override
	public void onCreate(Application application) {
		FLogger.d(TAG, "onCreate onCreate");
		// Relies on onAttachBaseContext having created jfApplication.
		jfApplication.onCreate();
	}

	@Override
	public void onAttachBaseContext(Application application, Context base) {
		jfApplication = new JfApplication();
	}
	@Override
	public void onConfigurationChanged(Application application, Configuration config) {

	}

	@Override
	public void onTerminate(Application application) {

	}

	@Override
	public List<String> setNeedRequestPermission() {
		// WRITE_EXTERNAL_STORAGE is the only permission requested.
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		return permissions;
	}
}
