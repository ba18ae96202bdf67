/*
 * Hosts the Unity player as the activity's content and bridges Unity's ISDKProxy calls (init,
 * login, logout, pay, game events) to an account and payment SDK reached through KuniuSDKProxy and
 * NafCommonSdk. Results go back to Unity by UnitySendMessage to the "GameStart" object or through
 * UnityMessageWrapper. onCreate builds mHandler before the SDK proxy so that listener callbacks
 * have a handler to post to. Init-failure retries, a login parked before init and game-event
 * submissions all run in handleMessage. Login is gated on mSdkInited under the activity's lock,
 * which the listener's initSuc shares with sdkLogin. Lifecycle and input events are forwarded to
 * the Unity player and to the SDK.
 */
package com.cyvatix.thelastknight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.the9.lib.ISDKProxy;
import com.the9.lib.SystemTools;
import com.the9.lib.UnityMessageWrapper;
import com.the9.lib.notifier.LocalNotificationItem;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ks.sdk.common.utils.misc.FLogger;
import ks.sdk.shell.callback.INafsdkListener;
import ks.sdk.shell.proxy.NafCommonSdk;
import ks.sdk.shell.proxy.NafUserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends FragmentActivity implements ISDKProxy {

	/**
	 * Type codes passed to mSdkProxy.submitData and NafUserExtraData.setDataType; TrackGameEvent
	 * and setRoleData map Unity event names onto them.
	 */
	public static final int TYPE_SELECT_SERVER = 1;
	public static final int TYPE_CREATE_ROLE = 2;
	public static final int TYPE_ENTER_GAME = 3;
	public static final int TYPE_LEVEL_UP = 4;
	public static final int TYPE_EXIT_GAME = 5;

	/**
	 * strict consistent with unity side values
	 */
	private static final String EVENT_OPENSHOP = "OpenShop";
	/**
	 * Matched against the event name Unity passes to TrackGameEvent and the type passed to
	 * setRoleData.
	 */
	private static final String EVENT_ENTERSERVER = "EnterServer";
	private static final String EVENT_CREATEROLE = "CreateRole";
	private static final String EVENT_ENTERBATTLEROYALE = "EnterBattleRoyale";// 进入地图
	private static final String EVENT_LEVELUP = "LevelUp";
	private static final String EVENT_VIPUP = "VipUp";
	private static final String EVENT_ACHIEVEMENT = "Achievement";
	private static final String EVENT_DAILYTASK = "DailyTask";
	/** 拥有荣誉 */
	private static final String EVENT_HONOR = "Honor";
	private static final String EVENT_PAY = "Pay";
	/**
	 * GameObject on the Unity side that receives the UnitySendMessage calls made here
	 * ("sdkInited", "ReInit", "LoginFailed", "PayFailed").
	 */
	private static final String UNITY_TARGET = "GameStart";

	private static final String UNITY_FUNC_LOGINFAILED = "LoginFailed";
	/**
	 * Gates printinfoLog and printdebugLog; as a static boolean it starts false, so those helpers
	 * write nothing unless it is set.
	 */
	private static boolean m_Debug;
	private static final boolean ENABLE_PAYMENT = false;

	public static final String LOGIN_TYPE_GUEST = "Guest";
	public static final String LOGIN_TYPE_FACEBOOK = "Facebook";
	public static final String LOGIN_TYPE_GOOGLE = "GooglePlay";
	private static final String TAG = "NSK";

	// ///////////////////// 下面是新的通知行为相关代码 ///////////////////////////

	private static final String ENABLE_NOTI_PREF = "enable_noti";
	private boolean mEnableLocalNotification = false;
	private List<LocalNotificationItem> m_notificationItemList;

	// ///////////////////// 以上是新的通知行为相关代码 ///////////////////////////
	private String m_roleID;
	private int m_roleLevel;
	private String m_roleName;

	private boolean m_EnterServer = false;// Server entering protection
	/**
	 * Set by sdkLogin when a call arrives within TIME_INTERVAL ms of the last accepted one; here
	 * it only changes the log line and whether the timestamp is refreshed.
	 */
	private boolean m_RepeatLogin = false;
	private boolean m_paymentActivityFinish = true;

	protected UnityPlayer mUnityPlayer; // don't change the name of this
	// variable; referenced

	private String m_googleUserId;
	public String m_versionName = "";

	private boolean User_Created = false;
	private ArrayList<Long> Uid_list = new ArrayList<Long>();

	private ArrayList<Integer> uGInfo;// 联动广告信息

	/**
	 * Time of the last sdkLogin call not treated as a repeat; compared with TIME_INTERVAL (500 ms)
	 * to detect repeats.
	 */
	private long m_LastLoginCall;
	private static final int TIME_INTERVAL = 500;

	/**
	 * Written by SDK listener callbacks and read by sdkLogin, which Unity may call from another
	 * thread, hence volatile plus the shared lock.
	 */
	private volatile boolean mSdkInited;
	private volatile boolean mSdkLoginPending;
	private INafsdkListener mNafListener = new INafsdkListener() {

		@Override
		public void initSuc(String param) {
			// A login that Unity asked for before init finished was parked in mSdkLoginPending; it
			// is replayed once here through the handler. The lock pairs this with sdkLogin's check.
			synchronized (UnityPlayerActivity.this) {
				mSdkInited = true;
				FLogger.e(TAG, "received init success callback " + param);
				if (mSdkLoginPending) {
					mSdkLoginPending = false;
					postMessage(TASK_PENDING_LOGIN, "");
				}
			}
		}

		@Override
		public void initFailed(String param) {
			// Clears the ready flag and posts a retry; handleMessage then calls mSdkProxy.init()
			// again, so repeated failures keep cycling through here with no count or delay in this
			// code.
			mSdkInited = false;
			FLogger.e(TAG, "received init failed callback " + param);
			postMessage(TASK_SDK_INITFAIL_RETRY, "");
		}

		@Override
		public void onLoginSuc(String param) {
			FLogger.i(TAG, "received login success");
			try {
				// getString throws JSONException on any missing key, so a payload lacking one of
				// these fields ends in the catch below and Unity hears neither success nor
				// failure.
				JSONObject obj = new JSONObject(param);
				String userId = obj.getString("userId");// userId
				String token = obj.getString("new_sign");// token
				String time = obj.getString("timestamp");
				String cpExt = obj.getString("cp_ext");
				String guid = obj.getString("guid");
				// Read only to require that these keys exist; their values are not kept.
				obj.getString("channelId");
				obj.getString("channelVersion");
				obj.getString("packageId");
				mUserId = userId;
				JSONObject json = new JSONObject();
				json.put("new_sign", token);
				json.put("user_id", userId);
				json.put("time", time);
				json.put("guid", guid);
				json.put("cp_ext", cpExt);
				// The rebuilt JSON string is passed as the token and nested inside the object
				// sdkLoginSuccess sends to Unity.
				sdkLoginSuccess(mUserId, json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onLoginFailed(String param) {
			mUserId = "";
			Log.i(TAG, "received login failed " + param);
			sdkLoginFailed();
		}

		@Override
		public void onLogout(boolean isSuc) {
			FLogger.i(TAG, "received logout " + isSuc);
			// Resetting mFirstLevelUp makes the next LevelUp event be reported as TYPE_ENTER_GAME
			// again; the SDK login screen is then reopened right away.
			mUserId = "";
			mFirstLevelUp = false;
			UnityMessageWrapper.LogoutSuccess("");
			NafCommonSdk.getInstance().nafLogin(UnityPlayerActivity.this);
		}

		@Override
		public void onPaySuc(String param) {
			FLogger.i(TAG, "received pay success " + param);
			UnityMessageWrapper.PaySuccess(param);
			// Marks the payment flow as finished; Init also resets this flag.
			m_paymentActivityFinish = true;
		}

		@Override
		public void onPayFail(String param) {
			FLogger.e(TAG, "received pay failed " + param);
			UnityPlayer.UnitySendMessage(UNITY_TARGET, "PayFailed", "");
		}

		@Override
		public void onExit() {
			FLogger.e(TAG, "receive exit callback ");
			// Exit data is submitted to the SDK before the activity finishes and the process is
			// killed.
			NafUserExtraData data = new NafUserExtraData();
			data.setDataType(UnityPlayerActivity.TYPE_EXIT_GAME);
			NafCommonSdk.getInstance().nafSubmitData(UnityPlayerActivity.this,
					data);
			finish();
			System.exit(0);
		}

		@Override
		public void onResult(int code, String info) {
			FLogger.i(TAG, "on received result code:" + code + " msg:" + info);
		}
	};
	private KuniuSDKProxy mSdkProxy;
	/**
	 * Task codes travel in Message.arg1 (not what) and are told apart in handleMessage.
	 */
	private final int TASK_PAYSUCCESS_ID = 100001;
	private final int TASK_PENDING_LOGIN = 100002;
	private final int TASK_SUBMIT_DATA = 100003;
	private final int TASK_SDK_INITFAIL_RETRY = 100004;
	private String mUserId;
	private boolean mInLoginProcess;
	private long mLoginStartMilli;
	private boolean mFirstLevelUp;
	/**
	 * Created in initHandler during onCreate, so it is bound to that thread's Looper and every
	 * posted task runs there.
	 */
	private Handler mHandler;

	// Setup activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBX_8888);

		// The Unity player is the whole content view and takes focus so key events reach it.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		Log.i(TAG,
				"onCreate: thread:" + Thread.currentThread().getName() + "");
		initHandler();
		initSDK();
		initTrackEvent();

	}

	private void initSDK() {
		// 1.get sdk props
		try {
			// A constructor exception is printed and swallowed, leaving mSdkProxy null.
			mSdkProxy = new KuniuSDKProxy(this, mNafListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 通知登陆成功
	private void sdkLoginSuccess(String userId, String token) {
		// If building the JSON fails, loginResult stays null and null is what LoginSuccess
		// receives.
		String loginResult = null;
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("user_id", userId);
			// token is already a serialized JSON object (new_sign, user_id, time, guid,
			// cp_ext), so "token" carries that whole string nested inside this object.
			json.put("token", token);
			// Fixed login_type value of 1 for every SDK login.
			json.put("login_type", 1);
			loginResult = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityMessageWrapper.LoginSuccess(loginResult);
	}

	// 通知登陆失败
	private void sdkLoginFailed() {
		UnityPlayer.UnitySendMessage(UNITY_TARGET, UNITY_FUNC_LOGINFAILED, "");
	}

	public static void printinfoLog(String tag, String msg) {
		if (m_Debug) {
			Log.i(tag, msg);
		}
	}

	public static void printdebugLog(String tag, String msg) {
		if (m_Debug) {
			Log.d(tag, msg);
		}
	}

	/**
	 * check purchase event
	 * 
	 * @param data
	 *            purchase data
	 */
	private void checkPurchaseEvent(String data) {
		// Parses a purchase record whose developerPayload field is itself a JSON string; invalid
		// outer or inner JSON returns quietly.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(data);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if (null == jsonObject) {// error data
			return;
		}

		JSONObject payload = null;
		try {
			payload = new JSONObject(jsonObject.getString("developerPayload"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (null == payload) {// error data
			return;
		}

		String valueString = "";
		Integer welfare = 0;
		try {
			valueString = payload.getString("b");
			// Keeps only the part of "b" before the first underscore, so "30_abc" parses to
			// welfare 30; a non-numeric prefix throws and is caught by the generic catch.
			if (valueString.indexOf("_") >= 0) {
				valueString = valueString.split("_")[0];
			}
			welfare = Integer.parseInt(valueString);
			String orderId = jsonObject.getString("orderId");
			String packageId = jsonObject.getString("packageName");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * post msg to the handler created in onCreate
	 */
	private void postMessage(int what, Object obj) {
		// arg1 holds the task code and obj the payload; the three-argument form also puts the
		// submit type in arg2.
		Message msg = Message.obtain();
		msg.arg1 = what;
		msg.obj = obj;
		this.mHandler.sendMessage(msg);
	}

	private void postMessage(int what, int ext, Object obj) {
		Message msg = Message.obtain();
		msg.arg1 = what;
		msg.arg2 = ext;
		msg.obj = obj;
		this.mHandler.sendMessage(msg);
	}

	// Unity C# code calls this method first while initializing
	@Override
	public void Init(String languageCode) {
		Log.i(TAG, "##### The9 SDK Start Initialization " + languageCode
				+ " #####");

		// Unity is told the SDK side is ready before reInit sends the configuration JSON.
		UnityPlayer.UnitySendMessage(UNITY_TARGET, "sdkInited", "");
		m_paymentActivityFinish = true;
		reInit();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {

			@Override
			@SuppressWarnings("deprecation")
			public void handleMessage(Message msg) {
				Log.i(TAG, "handleMessage: " + msg.toString());
				Log.i(TAG,
						"handleMessage: thread:" + Thread.currentThread().getName()+"");
				// Dispatches on arg1; unknown codes are ignored.
				int task = msg.arg1;

				if (task == TASK_PENDING_LOGIN) {
					// Replays a login parked while the SDK was not yet initialised.
					sdkLogin("");
				} else if (task == TASK_SUBMIT_DATA) {
					// parseEventData writes the event's role and server fields into the proxy's
					// BaseInfo first, then submitData is called with the type code carried in
					// arg2.
					parseEventData((JSONObject) msg.obj);
					mSdkProxy.submitData(msg.arg2);
				} else if (task == TASK_SDK_INITFAIL_RETRY) {
					mSdkProxy.init();
				}

			}
		};

	}

	/**
	 * Collects the device id, version name and channel settings from string resources into one
	 * JSON object and sends it to Unity as "ReInit".
	 */
	private void reInit() {
		String deviceId;
		try {
			deviceId = SystemTools.GetAndroidId(this);
		} catch (Exception e) {
			// An exception while reading the device id falls back to an empty string instead of
			// aborting the configuration message.
			deviceId = "";
			Log.e(TAG, "reInit: ", e);

		}
		// get version name
		PackageManager packageManager = this.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(this
					.getPackageName(), 0);
			// Stays "" if the package lookup fails.
			this.m_versionName = packageInfo.versionName;
			printinfoLog(TAG, "VersionName : " + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		JSONObject json = new JSONObject();
		try {
			json.put("deviceId", deviceId);
			json.put("channel_id", this.getString(R.string.channel_id));
			json.put("channel_name", this.getString(R.string.channel_name));
			// isEmulator, locale and supported_locale are fixed literals, not read from resources.
			json.put("isEmulator", "0");
			json.put("versionName", this.m_versionName);
			json.put("platform_type", this.getString(R.string.platform_type));
			json.put("payment_type", this.getString(R.string.payment_type));
			json.put("asset_url", this.getString(R.string.Asset_url));
			json.put("url", this.getString(R.string.url));
			json.put("log", this.getString(R.string.log));
			json.put("login_3rd", this.getString(R.string.login_3rd));
			json.put("share_3rd", this.getString(R.string.share_3rd));
			json.put("platform_type_3rd",
					this.getString(R.string.platform_type_3rd));
			json.put("payment_type_3rd",
					this.getString(R.string.payment_type_3rd));
			json.put("platform_type_guest",
					this.getString(R.string.platform_type_guest));
			json.put("enable_guest", this.getString(R.string.enable_guest));
			json.put("enable_achievement",
					this.getString(R.string.enable_achievement));
			json.put("enable_local_push",
					this.getString(R.string.enable_local_push));
			json.put("svr_token", this.getString(R.string.svr_token));
			json.put("locale", "cn");
			json.put("supported_locale", "cn");
			Log.i(TAG,"reInit"+json.toString());
			UnityPlayer.UnitySendMessage(UNITY_TARGET, "ReInit", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Unity C# code calls this method to get login sdk
	@Override
	public void sdkLogin(String json) {
		// Debounce: if the last accepted call was at t=1000 ms, a call at 1300 gives 1500 > 1300
		// and counts as a repeat without refreshing the timestamp, while a call at 1600 is
		// accepted and stamps 1600; repeats still continue to the login below.
		if (m_LastLoginCall + TIME_INTERVAL > System.currentTimeMillis()) {
			m_RepeatLogin = true;
		} else {
			m_RepeatLogin = false;
		}
		Log.i(TAG, "### Start Login ### SDKLogin : " + m_RepeatLogin+" type:"+json);

		if (!m_RepeatLogin) {
			m_LastLoginCall = System.currentTimeMillis();
		}
		// Checked under the same lock initSuc takes, so a login either sees mSdkInited set or
		// leaves mSdkLoginPending for initSuc to replay; one of the two always happens.
		synchronized (this) {
			if (!mSdkInited) {
				mSdkLoginPending = true;
				return;
			}
		}
		// The SDK login is started on the UI thread because Unity calls this method from its own
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					mSdkProxy.login();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void startLoginProcedure() {
		this.mInLoginProcess = true;
		this.mLoginStartMilli = System.currentTimeMillis();
	}

	private void endLoginProcedure() {
		this.mInLoginProcess = false;
	}

	@Override
	public void sdkLogout(String logoutInfo) {
		Log.i(TAG, "SDK Logout");
		// Logout runs on the UI thread; the listener's onLogout then notifies Unity and reopens
		// login.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSdkProxy.logout();
			}
		});
	}

	@Override
	public void Pay(String data) {
		Log.i(TAG, "Pay:" + data);
		try {
			// Every key below must be present; a missing one throws, is printed, and no payment
			// starts.
			JSONObject json = new JSONObject(data);
			// shop info area
			final String orderId = json.getString("oid");
			final String extInfo = json.getString("ei");// cpInfo
			final String rcString = json.getString("rc");
			final String currencyMark = json.getString("mu");
			final String versionCode = json.getString("vc");
			final String productDesc = json.getString("pd");
			final String productID = json.getString("pid");
			final String productName = json.getString("pn");
			final String url = json.getString("url");

			final String groupId = json.getString("gid");
			final String productPartId = json.getString("ppid");
			final double doublePrice = Double.valueOf(rcString);
			// rc is rounded to the nearest whole number: "6" gives price 6 and "6.99" gives 7.
			final int price = (int) Math.round(doublePrice);
			Log.i(TAG, "Pay: pid:" + productID + "pn:" + productName + "   pd:"
					+ productDesc);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "pay iab proxy start");
					// Quantity is always 1; the order id, product fields, url and extInfo are
					// passed through from Unity's JSON.
					mSdkProxy.pay(orderId, productID, productDesc, productName,
							price, 1, url, extInfo);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * json->Map
	 */
	private Map<String, Object> jsonToMap(String json) {
		// Returns null when the text is not valid JSON; otherwise every value is stored as a
		// string.
		JSONObject jsonObj;
		Map<String, Object> result = null;
		try {
			jsonObj = new JSONObject(json);

			Iterator<String> nameItr = jsonObj.keys();
			String name;
			result = new HashMap<String, Object>();
			while (nameItr.hasNext()) {
				name = nameItr.next();
				result.put(name, jsonObj.getString(name));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Achievement is returned before parsing. Invalid JSON is logged and dropped. Each matched event
	 * is posted as TASK_SUBMIT_DATA, so it is parsed into BaseInfo and submitted on the main thread.
	 */
	public void TrackGameEvent(String name, String jsonString) {
		// Achievement returns before any parsing; otherwise invalid JSON is logged and dropped.
		if (EVENT_ACHIEVEMENT.equals(name)) {
			// unity delegate achievement.
			return;
		}
		JSONObject event = null;
		try {
			event = new JSONObject(jsonString);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (event == null) {
			Log.e(TAG, "TrackGameEvent: json parse error :" + jsonString);
			return;
		}
		if (EVENT_ENTERSERVER.equals(name)) {
			Log.e(TAG, "TrackGameEvent: ." + "thread:"
					+ Thread.currentThread().getName());
			postMessage(TASK_SUBMIT_DATA, TYPE_SELECT_SERVER, event);// 选择服务器
		} else if (EVENT_LEVELUP.equals(name)) {
			// The first LevelUp since launch or since the last logout is reported as entering the
			// game, later ones as level-ups; after a logout the next LevelUp counts as entering
			// again.
			if (!mFirstLevelUp) {
				mFirstLevelUp = true;
				postMessage(TASK_SUBMIT_DATA, TYPE_ENTER_GAME, event);// 进入游戏
			} else {
				postMessage(TASK_SUBMIT_DATA, TYPE_LEVEL_UP, event);// LevelUp
			}
		} else if (EVENT_CREATEROLE.equals(name)) {
			postMessage(TASK_SUBMIT_DATA, TYPE_CREATE_ROLE, event);// 创建角色
		} else if (EVENT_PAY.equals(name) || EVENT_OPENSHOP.equals(name)
				|| EVENT_ENTERBATTLEROYALE.equals(name)) {
			// ignore
		} else if (EVENT_VIPUP.equals(name)) {
			// VipUp is submitted with the literal type code 8 rather than a TYPE_ constant.
			postMessage(TASK_SUBMIT_DATA, 8, event);
		}

	};

	private void parseEventData(JSONObject event) {
		// Fields absent from the event keep the defaults below (server id 1, empty strings, level
		// 0) and overwrite whatever BaseInfo held before.
		KuniuSDKProxy.BaseInfo baseInfo = mSdkProxy.GetBaseInfo();
		// 1.1 角色所属服务器ID
		int ServerId = 1;
		// 1.2 角色所属服务器名称
		String ServerName = "";
		// 1.3 角色ID
		String RoleId = "";
		// 1.4 角色名称
		String RoleName = "";
		// 1.5 角色等级
		int RoleLevel = 0;
		// 1.8 角色VIP等级
		int RoleVipLevel = 0;

		try {
			if (event.has("roleId")) {
				RoleId = event.getString("roleId");
			}
			if (event.has("roleName")) {
				RoleName = event.getString("roleName");
			}
			if (event.has("roleLevel")) {
				RoleLevel = event.getInt("roleLevel");
			}
			if (event.has("serverId")) {
				ServerId = event.getInt("serverId");
			}
			if (event.has("serverName")) {
				ServerName = event.getString("serverName");
			}
			if (event.has("vipLevel")) {
				RoleVipLevel = event.getInt("vipLevel");
			}

			// All reads happen before these writes, so a field that fails getInt or getString
			// throws first and leaves BaseInfo untouched.
			baseInfo.roleId = RoleId;
			baseInfo.roleName = RoleName;
			baseInfo.roleLevel = RoleLevel;
			baseInfo.serverId = ServerId;
			baseInfo.serverName = ServerName;
			baseInfo.vipLevel = RoleVipLevel;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * strict consistent with unity side unity side call sync role data
	 */
	public void setRoleData(String type, String roleID, String roleName,
			String roleLevel, String area, String serverID, String gold,
			String referrerID, String charName) {
		
		
		// This variant submits directly on the calling thread without refreshing BaseInfo;
		// EnterServer here maps to TYPE_ENTER_GAME, whereas TrackGameEvent maps it to
		// TYPE_SELECT_SERVER.
		Log.i(TAG,"setRoleData type:"+type+" roleId:"+roleID+" roleName:"+roleName+" level:"+roleLevel+" money:"+area+" time:"+serverID);
		if (EVENT_ENTERSERVER.equals(type)) {
			mSdkProxy.submitData(TYPE_ENTER_GAME);
		} else if (EVENT_LEVELUP.equals(type)) {
			int curLevel = 0;
			try {
				curLevel = Integer.parseInt(roleLevel);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSdkProxy.submitData(TYPE_LEVEL_UP);
		} else if (EVENT_CREATEROLE.equals(type)) {
			mSdkProxy.submitData(TYPE_CREATE_ROLE);
		} else if (EVENT_PAY.equals(type) || EVENT_OPENSHOP.equals(type)
				|| EVENT_ENTERBATTLEROYALE.equals(type)) {
			// ignore
		}

	}

	@Override
	public void FinishTransaction(String jsonString) {
		// Only logs the transaction; nothing is sent to the SDK or Unity.
		Log.i(TAG, "FinishTransaction:" + jsonString);
	}

	// ====================useless
	// methods============================================

	@Override
	public void NativeAchievementOps(int p1, String p2, long p3, String p4) {

	}

	public void ExitGame(String logoutInfo) {
		// The SDK's exit flow ends in the listener's onExit, which submits exit data, finishes and
		// kills the process.
		NafCommonSdk.getInstance().nafExit(this);
	}

	@Override
	public void CopyTextToClipboard(String text) {
		// Delegates to SystemTools with this activity as the context.
		SystemTools.CopyTextToClipboard(text, this);
	}

	public void NativeShare(String text) {
	}

	@Override
	public void setRoleData(String type, String roleID, String roleName,
			String roleLevel, String area, String serverID, String gold) {
	}

	private void initTrackEvent() {
	}

	/***************************** SDK Proxy class life cycle ********************************/
	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle hook forwards to the Unity player where it has a matching call, and to
		// NafCommonSdk.
		mUnityPlayer.start();
		NafCommonSdk.getInstance().onStart(this);
	}

	@Override
	protected void onDestroy() {
		// Unity is shut down and the SDK told before the framework's onDestroy runs.
		mUnityPlayer.quit();
		NafCommonSdk.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		NafCommonSdk.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		NafCommonSdk.getInstance().onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		NafCommonSdk.getInstance().onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mUnityPlayer.stop();
		NafCommonSdk.getInstance().onStop(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the critical running level makes the Unity player free memory; other trim levels
		// are passed to the framework alone.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		NafCommonSdk.getInstance().onNewIntent(this, intent);
	}

	@Override
	public void onBackPressed() {
		// The framework's handling runs first, then the SDK's; the back key is also seen by
		// onKeyDown.
		super.onBackPressed();
		NafCommonSdk.getInstance().onBackPressed(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
		NafCommonSdk.getInstance().onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		NafCommonSdk.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		NafCommonSdk.getInstance().onWindowFocusChanged(this, hasFocus);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		NafCommonSdk.getInstance().onRequestPermissionsResult(this,
				requestCode, permissions, grantResults);
	}

	/***************************** BASE OP Proxy ********************************/
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events go straight to Unity; others take the normal path to onKeyDown
		// and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks Unity to show its exit flow, and the key event is still injected into Unity
		// below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			printinfoLog(TAG, "*** Back Button Pressed ***");
			UnityMessageWrapper.Exit("");
		}
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	// =========================================

	@Override
	public void RestartApp(String text) {
		// Restart is carried out as an SDK logout; the listener's onLogout then notifies Unity and
		// opens login again.
		Log.e(TAG, "RestartApp");
		sdkLogout("");
	}

}
