/*
 * Connects a game to BDGameSDK and to a backend reached at URL. init reads game_info.properties
 * from assets, configures BDGameSDK and reports the init result through the static
 * SDKEventListener. Login and account switch both take the BDGameSDK uid and access token and post
 * them to the backend in saveToken, which stores the returned user ID in SessionUtils before
 * notifying the listener. Payment first posts a Base64-encoded order to the backend and opens
 * BDGameSDK.pay with the shared orderInfo only when the backend answers code "1". init must run
 * before the other calls, because listener, mActivity and the config fields are set there; a
 * doLogin made before init succeeds is held in isLogin and replayed.
 */
package com.zalbetro.sdk.juefengsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.google.gson.Gson;
import com.zalbetro.sdk.juefengsdk.base.utils.DateUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.PreferUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SecurityUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SessionUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SystemUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ToastUtils;
import com.zalbetro.sdk.juefengsdk.bean.JFPayOrderInfo;
import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;
import com.zalbetro.sdk.juefengsdk.interf.VerifiedListener;
import com.zalbetro.sdk.juefengsdk.services.bean.FusionBean;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.UserInfo;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpClient;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpResponseHandler;
import com.zalbetro.sdk.juefengsdk.services.myhttp.RequestParams;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class JFSDK {

    /**
     * Read from the "thirdKey" property and handed to BDGameSDKSetting as the app key in initData.
     */
    private String thirdKey;
    /**
     * sdk标签
     */
    public static final String TAG = "JFSDK_bridetra";
    private static JFSDK instance;
    /**
     * 绝峰SDK事件回调
     */
    public static SDKEventListener listener;
    /**
     * Base of every backend path. It is replaced by the "url" property when that is present, and
     * because the field is static the replacement lasts for the whole process.
     */
    private static String URL ="https://api.game-platform.example/";
    /**
     * Parses every backend reply into FusionBean and turns maps and beans into JSON for the log
     * lines.
     */
    Gson mGson = new Gson();
    /**
     * One client shared by the order, role and token posts; their replies arrive later in the
     * handlers passed to post.
     */
    private AsyncHttpClient mClient = new AsyncHttpClient();
    /**
     * 是否已init完成
     */
    private boolean isInit = false;
    /**
     * Not read by this class except to pass it back unchanged in onInitSuccess.
     */
    private boolean isAutoLogin;
    /**-1 未初始化
     * 0 初始化后登录
     * 1 立即登录可用
     */
    private int isLogin=-1;
    /**
     * 绝峰游戏名称
     */
    private String gameName;
    /**
     * Parsed from "thirdGameId" and set to 0 when that property is missing or not a number. It is
     * used as the BDGameSDK app ID and sent to the backend as gameId and thirdAppId.
     */
    private int thirdGameId;
    /**
     * Appended to every cooperator order serial and sent in the order, role and token posts.
     */
    private String jfGameId;
    private String jfGameKey;
    /**
     * The activity given to init. initResponse uses it to replay a queued login and to register
     * the suspend-window listener, and removeFloatView() closes the float view on it.
     */
    private static Activity mActivity;

    /**
     * 是否正在支付
     */
    private boolean isPay;
    /**
     * One object reused for every payment. showPay overwrites its fields and payResponse reads
     * them back on success, so this depends on isPay allowing only one payment at a time.
     */
    private JFPayOrderInfo orderInfo;

    private JFSDK() {
    }

    public static JFSDK getInstance() {
        if (instance == null) {
            instance = new JFSDK();
        }
        return instance;
    }

    /**
     * The listener and mActivity are stored before the config is read, so callbacks still work if
     * the config fails. On a config error the method returns before initData, BDGameSDK.init never
     * runs and isInit stays false, so any later doLogin is only queued.
     */
    public  void init(Activity context, SDKEventListener sdkEventListener,boolean isAutoLogin) {
        Log.d(TAG, "init() called with: context = [" + context + "], sdkEventListener = [" + sdkEventListener + "]");
        BDGameSDK.initApplication(context.getApplication());
        this.listener = sdkEventListener;
        this.mActivity=context;
        this.isAutoLogin=isAutoLogin;

        //初始化Prefer
        PreferUtils.openFile(context);
        ToastUtils.init(context);

        // The asset stream is closed by try-with-resources. A missing file or a read error goes to
        // the outer catch.
        try (InputStream inputStream = context.getApplicationContext().getAssets().open("game_info.properties")) {
            Properties pt = new Properties();
            pt.load(new InputStreamReader(inputStream, "utf-8"));
            gameName = pt.getProperty("gameName");
            try {
                // A missing key passes null to parseInt, which throws NumberFormatException, so
                // that case also ends with 0 and the toast.
                thirdGameId= Integer.parseInt(pt.getProperty("thirdGameId"));

            }catch (Exception e){
                thirdGameId=0;
                ToastUtils.show("thirdGameId 配置有误");
            }
            jfGameId = pt.getProperty("jfGameId");
            thirdKey = pt.getProperty("thirdKey");
            jfGameKey = pt.getProperty("jfGameKey");
            // When there is no "url" property, the current URL is kept as the default.
            URL = pt.getProperty("url", URL);
        } catch (Exception e) {
            ToastUtils.show("assets:game_info.properties配置文件出错");
            return;
        }
        // BDGameSDK initialization is asynchronous, and its result comes back in initResponse.
        initData(context);
        Log.d(TAG, "initfinish() called with: context = [" + context + "], sdkEventListener = [" + sdkEventListener + "]");
    }

    /**
     * The listener is told right after BDGameSDK.logout returns. No callback is awaited, and the
     * IDs in SessionUtils are left as they were.
     */
    public  void logoutLogin(Activity context) {
        Log.d(TAG, "logoutLogin() called with: context = [" + context + "]");
        BDGameSDK.logout();
        listener.onLogoutLogin();
    }

    /**
     * Before init has succeeded, isLogin 0 queues the login, and initResponse calls doLogin again
     * when it gets code 0. Value 1 marks a login that has started.
     */
    public  void doLogin(Activity context) {
        Log.d(TAG, "doLogin() method called with: context = [" + context + "]");
        if (isInit) {
            isLogin=1;
            BDGameSDK.login(loginResponse);
        } else {
            isLogin=0;
        }
    }

    /**
     * Only one payment may be in flight. isPay is cleared by returnFail and by pay result 0, and
     * calls made while it is set are dropped without any callback.
     */
    public  void showPay(Activity context, String productName, String productDesc, String money, String gameArea, String gameRole, String remark, String cpOrderNo) {
        if (isPay) {
            Log.d(TAG, "ispay，please later");
            return;
        }
        isPay = true;
        Log.d(TAG, "showPay() called with: context = [" + context + "], productName = [" + productName + "], productDesc = [" + productDesc + "], money = [" + money + "], serviceName = [" + SessionUtils.getInstance().getServiceName() + "], gameArea = [" + gameArea + "], gameRole = [" + gameRole + "], remark = [" + remark + "], cpOrderNo = [" + cpOrderNo + "]");

        // For example, cpOrderNo "A100" and jfGameId "88" give "A100_88". This serial goes to the
        // backend and to BDGameSDK, and payResponse reports it back on success.
        final String orderNo = String.format("%s_%s", cpOrderNo, jfGameId);


        if (orderInfo == null) {
            orderInfo = new JFPayOrderInfo();
        }
        orderInfo.setCooperatorOrderSerial(orderNo);//CP订单号尽量将此号支持得长一些，请保证每个订单的唯一
        orderInfo.setProductName(productName);
        orderInfo.setProductDesc(productDesc);
        orderInfo.setGameArea(gameArea);
        orderInfo.setGameRole(gameRole);
        // The money string is converted to the nearest cent, so "6.5" gives 650 and "19.99" 1999.
        // An unparseable value leaves 0, and the order is still sent.
        long priceCent = 0;
        try {
            priceCent = Math.round(100 * Double.parseDouble(money));
        } catch (Exception e) {
            e.printStackTrace();
        }

        orderInfo.setTotalPriceCent(priceCent);//标价金额，总金额       单位：分
        orderInfo.setRatio(1);//该次购买的游戏币与人民币的兑换比例
        orderInfo.setExtInfo(remark);//透传信息
        orderInfo.setCpUid(SessionUtils.getInstance().getUserId());


        // Every value is Base64-encoded through SecurityUtils. tradeMoney carries the money string
        // as given, not the cent value set on orderInfo.
        Map<String, String> params = new HashMap<>();
        params.put("cpOrderNo", SecurityUtils.encodeBase64String(orderNo));
        params.put("remarkInfo", SecurityUtils.encodeBase64String(remark));
        params.put("productName", SecurityUtils.encodeBase64String(productName));
        params.put("productDes", SecurityUtils.encodeBase64String(productDesc));
        params.put("gameServerInfo", SecurityUtils.encodeBase64String(SessionUtils.getInstance().getServiceName()));
        params.put("roleName", SecurityUtils.encodeBase64String(gameRole));
        params.put("jfGameId", SecurityUtils.encodeBase64String(jfGameId));
        params.put("thirdType", SecurityUtils.encodeBase64String("bridetra"));
        params.put("tradeMoney", SecurityUtils.encodeBase64String(money));
        params.put("thirdAppId", SecurityUtils.encodeBase64String(String.valueOf(thirdGameId)));
        params.put("memId", SecurityUtils.encodeBase64String(SessionUtils.getInstance().getUserId()));
        // isPay stays true until returnFail runs or payResponse gets code 0.
        saveOrderInfo(URL+"api/mix/orderInfoV2", params, context,orderInfo);

    }

    /**
     * On backend code "1" the payment page opens with an empty third argument. Any other code is
     * passed on through returnFail, and a transport failure is reported as "-1" with the response
     * text.
     */
    public void saveOrderInfo(String url, Map<String, String> map, final Activity context, final JFPayOrderInfo orderInfo) {
        Log.d(TAG, String.format("saveOrderInfo() called with: context = [%s], url = [%s], map = [%s]", context, url, mGson.toJson(map)));
        if (orderInfo == null) return;
        mClient.post(url, new RequestParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                FusionBean fusionBean = mGson.fromJson(s, FusionBean.class);
                if ("1".equals(fusionBean.getCode())) {
                    Log.d(TAG, String.format("saveOrderInfo() success result: %s", s));
                    Log.d(TAG, "BDGameSDK.pay() method call");
                    BDGameSDK.pay(context, orderInfo, "", payResponse);
                } else {
                    Log.d(TAG, String.format("saveOrderInfo() fail result: %s", s));
                    returnFail(fusionBean.getCode(), fusionBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                returnFail("-1", s);
            }
        });
    }

    /**
     * isPay is cleared before the listener runs, so the listener can start a new payment from
     * inside onPayFaildCallback.
     */
    private void returnFail(String code, String msg) {
        isPay = false;
        listener.onPayFaildCallback(new PayFaildInfo(String.valueOf(code), msg));
    }

    public  void showFloatView(Activity context) {
        BDGameSDK.showFloatView(context);
    }

    /**
     * Uses the activity stored by init, not the one currently shown.
     */
    public  void removeFloatView() {
        removeFloatView(mActivity);
    }

    private void removeFloatView(Context context){
        BDGameSDK.closeFloatView(context);
    }


    /**
     * onExit fires only when BDGameSDK calls onGameExit; a cancelled exit produces no callback.
     */
    public  void exitLogin(Activity context) {
        BDGameSDK.gameExit(context, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                listener.onExit("退出成功");
            }
        });
    }


    /**
     * The map must hold serverName, roleName and level, which are stored in SessionUtils;
     * serverName later goes into orders as gameServerInfo. The caller's map is changed in place,
     * gaining three keys before the post.
     */
    public  void syncInfo(Map<String, String> map, final int type) {
        Log.d(TAG, "syncInfo() called with: map = [" + map + "]" + map.toString());
        SessionUtils.getInstance().putServiceName(map.get("serverName"));
        SessionUtils.getInstance().putRoleName(map.get("roleName"));
        SessionUtils.getInstance().putLevel(map.get("level"));

        map.put("jfGameId", this.jfGameId);
        map.put("thirdType", "bridetra");
        map.put("thirdMemId", SessionUtils.getInstance().getUserId());
        saveRoleInfo(URL+"api/mix/memRoleInfo", map, type);
    }


    /**
     * Neither the reply nor a failure reaches the listener, and type is only logged.
     */
    public void saveRoleInfo(String url, Map<String, String> map, final int type) {
        Log.d(TAG, "saveRoleInfo() called with: url = [" + url + "], map = [" + map + "], type = [" + type + "]");

        mClient.post(url, new RequestParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if ("0".equals(s)) {
                } else {
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
            }
        });
    }

    /**
     * Only forwards the event to the listener; BDGameSDK is not called.
     */
    public void switchAccount(Activity context) {
        Log.d(TAG, "switchAccount() called with: context = [" + context + "]");
        listener.onGameSwitchAccount();
    }

    /**
     * The release domain and portrait orientation are fixed. thirdGameId and thirdKey are passed
     * as they are, including 0 or null after a bad config.
     */
    public  void initData(Activity context) {
        Log.d(TAG, "initData() called with: context = [" + context + "]");
        BDGameSDKSetting sdkSetting = new BDGameSDKSetting();
        sdkSetting.setAppID(thirdGameId);
        sdkSetting.setAppKey(thirdKey);
        sdkSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        sdkSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
        BDGameSDK.init(context, sdkSetting, initResponse);
    }


    /**
     * Code 0 sets isInit, replays a queued login (before onInitSuccess is sent), then registers
     * the suspend-window switch and session-invalid listeners. Code -10 reports failure. Any other
     * code produces no callback.
     */
    private IResponse initResponse = new IResponse() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Object extraData) {
            switch (resultCode) {
                case 0: //初始化成功
                    isInit=true;
                    if(isLogin==0){
                        doLogin(mActivity);
                    }
                    Log.d(TAG, String.format("INIT_SUCCESS: %s", resultDesc));
                    listener.onInitSuccess(resultDesc,isAutoLogin);
                    BDGameSDK.setSuspendWindowChangeAccountListener(mActivity, switchResponse);
                    BDGameSDK.setSessionInvalidListener(sessionInvalidResponse);
                    break;
                case -10: //初始化失败
                    Log.d(TAG, String.format("INIT_FAIL: %s", resultDesc));
                    listener.onInitFaild(resultDesc);
                    break;
            }
        }
    };


    /**
     * Codes -20 and -21 go to onLoginFailed with the same code, and code 0 continues to saveToken
     * with type 0. Any other code produces no callback.
     */
    private IResponse<Void> loginResponse = new IResponse<Void>() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData) {
            if (resultCode == -21 || resultCode == -20) {
                listener.onLoginFailed(new LoginErrorMsg(resultCode, resultDesc));
                return;
            }
            switch (resultCode) {
                case 0: //登录成功
                    //在此处调用自己的游戏服务器，获取会话信息
                    String loginId = BDGameSDK.getLoginUid(); //登录用户的uid
                    String token = BDGameSDK.getLoginAccessToken(); //登录用户的session id
                    //clientside check other,contact cp_uid  and session_token to service server to get users info
                    SessionUtils.getInstance().putUserId(loginId);
                    Map<String ,String> map=new HashMap<>();
                    map.put("token",token);
                    map.put("userName","");
                    map.put("thirdType","bridetra");
                    map.put("jfGameId",jfGameId);
                    map.put("gameId",String.valueOf(thirdGameId));
                    map.put("deviceInfo", SystemUtils.getDeviceInfo());
                    map.put("userId", loginId);
                    saveToken(URL+"api/mix/userInfoV2",map,0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Follows the same path as loginResponse but passes type 1, so a success is reported through
     * onSwitchAccountSuccess. Non-zero codes are dropped without a callback.
     */
    private IResponse<Void> switchResponse = new IResponse<Void>() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData) {
            switch (resultCode) {
                case 0: //登录成功
                    //在此处调用自己的游戏服务器，获取会话信息
                    String loginId = BDGameSDK.getLoginUid(); //登录用户的uid
                    String token = BDGameSDK.getLoginAccessToken(); //登录用户的session id
                    //clientside check other,contact cp_uid  and session_token to service server to get users info
                    SessionUtils.getInstance().putUserId(loginId);
                    Map<String ,String> map=new HashMap<>();
                    map.put("token",token);
                    map.put("userName","");
                    map.put("thirdType","bridetra");
                    map.put("jfGameId",jfGameId);
                    map.put("gameId",String.valueOf(thirdGameId));
                    map.put("deviceInfo", SystemUtils.getDeviceInfo());
                    map.put("userId", loginId);
                    saveToken(URL+"api/mix/userInfoV2",map,1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 0 reports from the shared orderInfo; every other code (-30, -31, or an order submitted with
     * its result unknown) releases isPay through returnFail.
     */
    private IResponse<PayOrderInfo> payResponse = new IResponse<PayOrderInfo>() {
        @Override
        public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
            if (resultCode == -31 || resultCode == -30) {
                returnFail(String.valueOf(resultCode), resultDesc);
                return;
            }
            switch (resultCode) {
                case 0: //支付成功
                    //支付信息请以服务器签名信息为准
                    isPay = false;
                    // The fields come from the shared orderInfo, so they are those set by the most
                    // recent showPay.
                    listener.onPaySuccessCallback(new PaySuccessInfo(orderInfo.getCooperatorOrderSerial(), orderInfo.getGameRole(), orderInfo.getGameArea()
                            , orderInfo.getProductName(), orderInfo.getProductDesc(), orderInfo.getExtInfo()));
                    break;
                default:
                    returnFail(String.valueOf(resultCode), resultDesc);
                    break;
            }
        }
    };

    /**
     * Exchanges the BDGameSDK token for a backend user ID. Type 0 reports a login and any other
     * value an account switch. The token handed to the game is prefixed "bridetra_"; a backend
     * refusal is reported as -1 and a network failure as -2.
     */
    public void saveToken(String url, final Map<String, String> map, final int type){
        // the map carries the login access token, so only its keys are logged
        Log.d(TAG, "saveToken() called with: url = [" + url + "], map keys = [" + map.keySet() + "]");

        mClient.post(url, new RequestParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                FusionBean fusionBean=mGson.fromJson(s,FusionBean.class);
                Log.d(TAG, String.format("saveToken() response = %s", mGson.toJson(fusionBean)));
                if("1".equals(fusionBean.getCode())){//获取用户信息成功
                    //保存用户jfID
                    SessionUtils.getInstance().putJFUserId(fusionBean.getData());
                    Log.d(TAG, String.format("saveToken() success called with: realFlag = %s; age = %s; userId = %s", SessionUtils.getInstance().isRealFlag(), SessionUtils.getInstance().getAge(), fusionBean.getData()));
                    if(type==0){
                        //通知登录成功
                        listener.onLoginSuccess(new LogincallBack(fusionBean.getData(), fusionBean.getData(), "bridetra_"+map.get("token")));
                    }else{//切换账号
                        listener.onSwitchAccountSuccess(new LogincallBack(fusionBean.getData(), fusionBean.getData(), "bridetra_"+map.get("token")));
                    }


                }else{
                    // Login and account-switch refusals are both reported through onLoginFailed.
                    listener.onLoginFailed(new LoginErrorMsg(-1, fusionBean.getMsg()));
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                listener.onLoginFailed(new LoginErrorMsg(-2, s));
            }
        });
    }

    /**
     * BDGameSDK code 0 is forwarded as onGameSwitchAccount, the same event that switchAccount
     * sends.
     */
    private IResponse<Void> sessionInvalidResponse = new IResponse<Void>() {
        @Override
        public void onResponse(int resultCode, String resultDesc, Void extraData) {
            switch (resultCode) {
                case 0:
                    listener.onGameSwitchAccount();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The flag is stored as "1" or "0", and the age is computed from birth by
     * DateUtils.calculateAge.
     */
    private void putRealNameAuth(boolean realFlag, String birth) {
        SessionUtils.getInstance().putRealFlag(realFlag ? "1" : "0");
        int age = DateUtils.calculateAge(birth);
        SessionUtils.getInstance().putAge(age);
    }

    /**
     * 实名制验证
     */
    public  void verified(Activity context, boolean isCompulsory, final VerifiedListener listener) {
        Log.d(TAG, "verified() called with: context = [" + context + "], isCompulsory = [" + isCompulsory + "], listener = [" + listener + "]");
        // The listener parameter hides the static field, so results go to the VerifiedListener and
        // not to the SDKEventListener. isCompulsory is only logged.
        BDGameSDK.queryLoginUserAuthenticateState(context, new IResponse<Integer>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Integer extraData) {
                // State 0 builds the UserInfo but sends no callback, so the caller hears nothing
                // for an unverified user.
                UserInfo userInfo = new UserInfo();
                userInfo.uid = SessionUtils.getInstance().getJFUserId();
                userInfo.realName = extraData == 0 ? "否" : "是";
                // The age is fixed rather than computed: state 2 gives 19, and state 1 gives 17
                // with realName "是".
                userInfo.age = extraData == 2 ? 19 : 17;
                switch (extraData) {
                    case 0: //0： 未实名验证
                        break;
                    case 1: //1：18周岁以下
                        listener.verifiedSuccess(userInfo);
                        break;
                    case 2: //2：18周岁以上
                        listener.verifiedSuccess(userInfo);
                        break;
                }
            }
        });
    }

    /**
     * sdk生命周期回调代码
     */

    public  void onResume(Activity context) {
        Log.d(TAG, "onResume() called with: context = [" + context + "]");
        // Only forwards to BDGameSDK; the float view closed in onPause is not reopened here, so
        // the game has to call showFloatView again.
        BDGameSDK.onResume(context);
    }

    public  void onPause(Activity context) {
        Log.d(TAG, "onPause() called with: context = [" + context + "]");
        BDGameSDK.onPause(context);
        // Closes the float view on the paused activity every time it pauses.
        removeFloatView(context);
    }

    /**
     * This hook and the ones after it only log; nothing is forwarded to BDGameSDK.
     */
    public  void onStart(Activity context) {
        Log.d(TAG, "onStart() called with: context = [" + context + "]");
    }

    public  void onRestart(Activity context) {
        Log.d(TAG, "onRestart() called with: context = [" + context + "]");
    }

    public  void onStop(Activity context) {
        Log.d(TAG, "onStop() called with: context = [" + context + "]");
    }

    public  void onDestroy(Activity context) {
        Log.d(TAG, "onDestroy() called with: context = [" + context + "]");
    }

    public  void onNewIntent(Activity context, Intent intent) {
        Log.d(TAG, "onNewIntent() called with: context = [" + context + "], intent = [" + intent + "]");
    }

    public  void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() called with: context = [" + context + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

    }

    public  void onBackPressed(Activity context) {
        Log.d(TAG, "onBackPressed() called with: context = [" + context + "]");
    }

    public  void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged() called with: hasFocus = [" + hasFocus + "]");
    }

    /**
     * Does not call BDGameSDK.initApplication; that happens in init.
     */
    public  void appOnCreate(Application application, Context context) {
        Log.d(TAG, "appOnCreate() called with: application = [" + application + "], context = [" + context + "]");
    }

    public  void appAttachBaseContext(Context context) {
        Log.d(TAG, "appAttachBaseContext() called with: context = [" + context + "]");
    }

    public  void onConfigurationChanged(Application application, Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged() called with: application = [" + application + "], configuration = [" + newConfig + "]");

    }

    public  void onCreate(Activity mainActivity) {
        Log.d(TAG, "onCreate() called with: mainActivity = [" + mainActivity + "]");
    }

    public  void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are joined as objects, so the log shows their identities, not their contents.
        Log.d(TAG, "onRequestPermissionsResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
    }

}
