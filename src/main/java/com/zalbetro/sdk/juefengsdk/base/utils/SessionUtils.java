/*
 * Keeps one shared, in-memory copy of the signed-in user's account, session and profile values,
 * and backs each value with PreferUtils so it outlasts the process. Each put method sets the field
 * and writes the same key to preferences. Each get method reads preferences only while the field
 * is still unset: null for object fields, negative for the int fields. After that first read, it
 * returns the cached field. All callers reach this state through getInstance, so a value put
 * anywhere is seen by every later get. Login state is not stored separately: it is derived from
 * whether the session string is empty.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.text.TextUtils;

public class SessionUtils {
	/**
	 * Created on the first getInstance call and then shared for the life of the process.
	 */
	private static SessionUtils instance;

	private String userAccount;
	private String mobile;
	/**
	 * Boxed Boolean so that null can mean "not read from preferences yet", which a primitive
	 * boolean could not express.
	 */
	private Boolean isOrNotTip;
	private String loginPassword;
	private String realFlag;
	private String realForceFlag;
	private String realNameDisplay;
	private Boolean automaticLogin;
	private String session;
	private String aliPartner;
	private String aliSeller;
	private String aliRsaPrivate;
	private String channelId;
	private String remain;
	private String userId;
	/**
	 * -1 marks "not loaded"; getAge only consults preferences while the value is negative, so a
	 * negative age passed to putAge is re-read from preferences on every call.
	 */
	private int age = -1;
	private String jf_userId;
	private String role_name;
	private String service_name;
	private String level;
	/**
	 * -1 marks "not loaded"; getMainThreadId falls back to 0 when nothing was ever stored.
	 */
	private int mainThreadId = -1;
	private String hasPayPwd;

	public void putMainThreadId(int mainThreadId) {
		this.mainThreadId = mainThreadId;
		PreferUtils.put("mainThreadId", mainThreadId);
	}

	public int getMainThreadId() {
		if (mainThreadId < 0) {
			mainThreadId = PreferUtils.getInt("mainThreadId", 0);
		}
		return mainThreadId;
	}

	public void putUserAccount(String userAccount) {
		this.userAccount = userAccount;
		PreferUtils.put("userAccount", userAccount);
	}

	public String getUserAccount() {
		// A null passed to putUserAccount leaves the field null, so this branch runs again and
		// re-reads preferences; the same holds for every String getter below.
		if (userAccount == null) {
			userAccount = PreferUtils.getString("userAccount", "");
		}
		return userAccount;
	}

	public void putMobile(String mobile) {
		this.mobile = mobile;
		PreferUtils.put("mobile", mobile);

	}

	public String getMobile() {
		if (mobile == null) {
			mobile = PreferUtils.getString("mobile", "");
		}
		return mobile;
	}

	public void putBindMobileTip(boolean flag) {
		isOrNotTip = flag;
		PreferUtils.put("isOrNotTip", flag);
	}

	public boolean getBindMobileTip() {
		if (isOrNotTip == null) {
			// Defaults to true, so the bind-mobile tip counts as enabled until
			// putBindMobileTip(false) is called.
			isOrNotTip = PreferUtils.getBoolean("isOrNotTip", true);
		}
		return isOrNotTip;
	}

	public void putLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
		// kept in memory only; the stored value is blanked so no plain-text copy stays on the device
		PreferUtils.put("loginPassword", "");
	}

	public String getLoginPassword() {
		if (loginPassword == null) {
			loginPassword = PreferUtils.getString("loginPassword", "");
		}
		return loginPassword;
	}

	/**
	 * Static and uncached: it reads preferences on every call. It returns true for any value
	 * except exactly "0", including when the key is absent ("" is not "0"). Nothing in this class
	 * writes this key.
	 */
	public static boolean isPayPasswordFlag() {
		return !TextUtils.equals(PreferUtils.getString("payPasswordFlag", ""), "0");
	}

	public void putRealFlag(String realFlag) {
		this.realFlag = realFlag;
		PreferUtils.put("realFlag", realFlag);
	}

	public boolean isRealFlag() {
		if (realFlag == null) {
			realFlag = PreferUtils.getString("realFlag", "");
		}
		// Only the exact string "1" counts as true; "", "0" or any other value gives false.
		return TextUtils.equals(realFlag, "1");
	}

	public void putForceRealFlag(String realForceFlag) {
		this.realForceFlag = realForceFlag;
		PreferUtils.put("realForceFlag", realForceFlag);
	}

	public boolean isForceRealFlag() {
		if (realForceFlag == null) {
			realForceFlag = PreferUtils.getString("realForceFlag", "");
		}
		return TextUtils.equals(realForceFlag, "1");
	}

	public void putRealNameDisplay(String realNameDisplay) {
		this.realNameDisplay = realNameDisplay;
		PreferUtils.put("realNameDisplay", realNameDisplay);
	}

	public String getRealNameDisplay() {
		if (realNameDisplay == null) {
			realNameDisplay = PreferUtils.getString("realNameDisplay", "");
		}
		return realNameDisplay;
	}

	public void putAutomaticLogin(boolean automaticLogin) {
		this.automaticLogin = automaticLogin;
		PreferUtils.put("automaticLogin", automaticLogin);
	}

	public boolean getAutomaticLogin() {
		if (automaticLogin == null) {
			// Defaults to true, so auto-login stays on until it is explicitly switched off.
			automaticLogin = PreferUtils.getBoolean("automaticLogin", true);
		}
		return automaticLogin;
	}

	public void putSession(String session) {
		this.session = session;
		PreferUtils.put("session", session);
	}

	public String getSession() {
		if (session == null) {
			session = PreferUtils.getString("session", "");
		}
		return session;
	}

	public void putAliPartner(String aliPartner) {
		this.aliPartner = aliPartner;
		PreferUtils.put("aliPartner", aliPartner);
	}

	public String getAliPartner() {
		if (aliPartner == null) {
			aliPartner = PreferUtils.getString("aliPartner", "");
		}
		return aliPartner;
	}

	public void putAliSeller(String aliSeller) {
		this.aliSeller = aliSeller;
		PreferUtils.put("aliSeller", aliSeller);
	}

	public String getAliSeller() {
		if (aliSeller == null) {
			aliSeller = PreferUtils.getString("aliSeller", "");
		}
		return aliSeller;
	}

	public void putAliRsaPrivate(String aliRsaPrivate) {
		this.aliRsaPrivate = aliRsaPrivate;
		// kept in memory only, like the login password
		PreferUtils.put("aliRsaPrivate", "");
	}

	public String getAliRsaPrivate() {
		if (aliRsaPrivate == null) {
			aliRsaPrivate = PreferUtils.getString("aliRsaPrivate", "");
		}
		return aliRsaPrivate;
	}

	public void clearSession() {
		// The field is set to "" rather than null, so getSession keeps returning "" without going
		// back to preferences, and isLogin becomes false at once.
		session = "";
		PreferUtils.put("session", "");
	}

	public boolean isLogin() {
		// Goes through getSession so that a session saved by an earlier process still counts as
		// logged in.
		return !TextUtils.equals(getSession(), "");
	}

	public void putChannelId(String channelId) {
		this.channelId = channelId;
		PreferUtils.put("channelId", channelId);
	}

	public String getChannelId(Context context) {
		if (channelId == null) {
			// When no channel was stored, the default is the JF_APPID manifest metadata followed
			// by "_654_1" (for metadata "100" that gives "100_654_1"). The default is cached in
			// the field but never written to preferences, and the context is used only on this
			// first load.
			channelId = PreferUtils.getString("channelId", SystemUtils.getMetaData("JF_APPID", context) + "_654_1");
		}
		return channelId;
	}

	public void putRemain(String remain) {
		this.remain = remain;
		PreferUtils.put("remain", remain);
	}

	public String getRemain() {
		if (remain == null) {
			// A missing remain value reads as "0", not "".
			remain = PreferUtils.getString("remain", "0");
		}
		return remain;
	}

	/**
	 * 是否设过支付密码
	 * 
	 * @param hasPayPwd
	 */
	public void putHasPayPwd(String hasPayPwd) {
		this.hasPayPwd = hasPayPwd;
		PreferUtils.put("hasPayPwd", hasPayPwd);
	}

	public boolean getHasPayPwd() {
		if (hasPayPwd == null) {
			// Defaults to "0", so a user counts as having no pay password until "1" is stored.
			hasPayPwd = PreferUtils.getString("hasPayPwd", "0");
		}
		return TextUtils.equals("1", hasPayPwd);
	}

	// 论坛tag
	private String bbsTag;

	public void putBBSTag(String bbsTag) {
		this.bbsTag = bbsTag;
		PreferUtils.put("bbsTag", bbsTag);
	}

	public boolean getBBSTag() {
		if (bbsTag == null) {
			// Unlike most flags here, the default is "1", so the BBS tag reads true until another
			// value is stored.
			bbsTag = PreferUtils.getString("bbsTag", "1");
		}
		return TextUtils.equals("1", bbsTag);
	}

	private String deviceId;

	public void putDeviceId(String deviceId) {
		this.deviceId = deviceId;
		PreferUtils.put("deviceId", deviceId);
	}

	public String getDeviceId() {
		if (deviceId == null) {
			// The fallback is "1", not "", so callers cannot detect a missing device id by
			// checking for an empty string.
			deviceId = PreferUtils.getString("deviceId", "1");
		}
		return deviceId;
	}

	public void putUserId(String userId) {
		this.userId = userId;
		PreferUtils.put("userId", userId);
	}

	public String getUserId() {
		if (userId == null) {
			userId = PreferUtils.getString("userId", "");
		}
		return userId;
	}

	public void putJFUserId(String user_id) {
		// Stored under its own key, separate from userId; the two ids are never synced.
		this.jf_userId = user_id;
		PreferUtils.put("jf_userId", user_id);
	}

	public String getJFUserId() {
		if (jf_userId == null) {
			jf_userId = PreferUtils.getString("jf_userId", "");
		}
		return jf_userId;
	}

	public void putAge(int age) {
		this.age = age;
		PreferUtils.put("age", age);
	}

	public int getAge() {
		if (age < 0) {
			// An age that was never stored reads as 22.
			age = PreferUtils.getInt("age", 22);
		}
		return age;
	}

	public String getServiceName() {
		if (service_name == null) {
			service_name = PreferUtils.getString("service_name", "");
		}
		return service_name;
	}

	public void putServiceName(String name) {
		this.service_name = name;
		PreferUtils.put("service_name", name);
	}

	public String getRoleName() {
		if (role_name == null) {
			role_name = PreferUtils.getString("role_name", "");
		}
		return role_name;
	}

	public void putRoleName(String name) {
		this.role_name = name;
		PreferUtils.put("role_name", name);
	}

	public String getLevel() {
		if (level == null) {
			level = PreferUtils.getString("level", "");
		}
		return level;
	}

	public void putLevel(String level) {
		this.level = level;
		PreferUtils.put("level", level);
	}

	/**
	 * Private, so getInstance is the only way to obtain the shared state.
	 */
	private SessionUtils() {
		super();
	}

	/**
	 * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
	 * and the second check inside the lock stops two threads that both saw null from creating two
	 * instances.
	 */
	public static SessionUtils getInstance() {
		if (instance == null) {
			synchronized (SessionUtils.class) {
				if (instance == null) {
					instance = new SessionUtils();
				}
			}
		}
		return instance;
	}

}
