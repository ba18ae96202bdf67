/*
 * Wraps a singleton account and payment SDK for one Activity. The constructor stores the activity
 * and listener and initializes the SDK at once; after that, login, logout, account switch, pay,
 * data submission and exit each forward to the matching SDK call with that same activity. None of
 * these methods returns a result: outcomes are left to the SDK and the listener passed to init.
 * Role and server details live in a mutable BaseInfo that callers fill through GetBaseInfo, and
 * pay and submitData read it when they are called, so it should be filled before them.
 */
package com.cyvatix.thelastknight;

import android.app.Activity;

import ks.sdk.common.utils.misc.FLogger;
import ks.sdk.common.utils.misc.GsonUtil;
import ks.sdk.shell.callback.INafsdkListener;
import ks.sdk.shell.proxy.NafCommonSdk;
import ks.sdk.shell.proxy.NafPayParams;
import ks.sdk.shell.proxy.NafUserExtraData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KuniuSDKProxy
{
    private static final String TAG = "KuniuSDK";
    private Activity mAct;
    private INafsdkListener mListener;
    private String mUserId;
    private boolean mInitSuc;
    private BaseInfo mBaseInfo;

    public boolean IsInitSuc() {
        return mInitSuc;
    }
    public BaseInfo GetBaseInfo() {
        return mBaseInfo;
    }

    /**
     * Fields are public and start as empty strings, zero levels and server 1, so a pay or submit
     * made before the caller updates them sends these defaults.
     */
    public class BaseInfo {
        public String roleId = "";
        public String roleName = "";
        public int roleLevel = 0;
        public int  serverId = 1;
        public String serverName = "";
        public int  vipLevel = 0;
    }

    public KuniuSDKProxy(Activity act, INafsdkListener listener) {
        this.mAct = act;
        this.mListener = listener;
        mBaseInfo = new BaseInfo();
        // Because initialization runs inside the constructor, every new instance calls nafInit
        // again with its own activity and listener.
        init();
    }
    public void init() {

        NafCommonSdk.getInstance().nafInit(mAct, mListener);
    }

    public void login() {
        NafCommonSdk.getInstance().nafLogin(mAct);
    }

    public void switchAccount() {

        // switchAccount and logout differ only in the flag given to nafLogout: true here, false in
        // logout.
        NafCommonSdk.getInstance().nafLogout(mAct, true);
    }

    public void logout() {
        NafCommonSdk.getInstance().nafLogout(mAct, false);
    }

    public void pay(String orderId, String productId, String productDesc, String productName,
                    int perPrice, int buyNum, String callBackUrl, String extension) {

        NafPayParams payParams = createPayParams(orderId, productId, productDesc, productName, perPrice, buyNum, callBackUrl, extension);

        NafCommonSdk.getInstance().nafPay(mAct, payParams);
        // The parameters are logged after nafPay has been called.
        FLogger.d(TAG, "nafsdk pay:" + payParams.toString());
    }

    public void submitData(int type)
    {
        NafUserExtraData userExtraData = createUserExtraData(type);

        NafCommonSdk.getInstance().nafSubmitData(mAct, userExtraData);
        // The submitted object is logged as its Gson string.
        FLogger.d(TAG, "submit data:" + GsonUtil.GsonToString(userExtraData));
    }

    public void exitGame() {
        NafCommonSdk.getInstance().nafExit(mAct);
    }

    private NafPayParams createPayParams(String orderId, String productId, String productDesc, String productName,
                                         int perPrice, int buyNum, String callBackUrl, String extension) {
        NafPayParams payParams = new NafPayParams();
        payParams.setBuyNum(buyNum);
        payParams.setCallBackUrl(callBackUrl);
        payParams.setExtension(extension);
        payParams.setOrderId(orderId);
        payParams.setPartyName("");
        payParams.setPer_price(perPrice);
        payParams.setProductDesc(productDesc);
        payParams.setProductId(productId);
        payParams.setProductName(productName);
        // Ratio and remaining coin count are fixed values, not taken from the caller or from
        // mBaseInfo.
        payParams.setRatio(10);
        payParams.setRemainCoinNum(100);// 充值时虚拟币余额
        payParams.setRoleId(mBaseInfo.roleId);
        payParams.setRoleLevel(mBaseInfo.roleLevel);
        payParams.setRoleName(mBaseInfo.roleName);
        payParams.setServerId(1);
        payParams.setServerName(mBaseInfo.serverName);
        // Pay time is in milliseconds, while the timestamps in the submit data below are in
        // seconds.
        payParams.setTime(System.currentTimeMillis());
        // Total is computed in int arithmetic, for example perPrice 600 and buyNum 3 give 1800.
        payParams.setTotalPrice(perPrice * buyNum);
        payParams.setVip("" + mBaseInfo.vipLevel);
        return payParams;
    }
    /**
     * Only server, role and vip values come from mBaseInfo; the other fields are fixed for every
     * submit, apart from the type-specific ones checkUserExtraDataType fills in.
     */
    private NafUserExtraData createUserExtraData(int dataType) {
        NafUserExtraData userExtraData = new NafUserExtraData();
        userExtraData.setDataType(dataType);

        userExtraData.setServerId(mBaseInfo.serverId);
        userExtraData.setServerName(mBaseInfo.serverName);
        userExtraData.setRoleId(mBaseInfo.roleId);
        userExtraData.setRoleName(mBaseInfo.roleName);
        userExtraData.setRoleLevel(mBaseInfo.roleLevel);
        userExtraData.setProfessionId(1);// 角色职业id
        userExtraData.setProfession("无");// 角色职业描述
        userExtraData.setPower(10000);// 战力
        userExtraData.setVip(mBaseInfo.vipLevel);// vip
        userExtraData.setRoleGender("女");// 角色性别
        userExtraData.setPayTotal(2000);
        userExtraData.setRemainCoinNum(5000);// 虚拟币余额
        userExtraData.setPartyId(1);// 所属帮派id
        userExtraData.setPartyName("无");// 所属帮派名称
        userExtraData.setPartyRoleId(1);// 帮派角色id
        userExtraData.setPartyRoleName("无");// 帮派角色名称
        // Milliseconds divided by 1000 gives seconds, cast to int, so the creation time sent is
        // the moment of this submit, not a stored value.
        userExtraData.setRoleCreateTime((int) (System.currentTimeMillis() / 1000));// 角色创建时间，单位：秒
        userExtraData.setBanlance("0");
        userExtraData.setFriendShip("无");// 角色关系
        // Type-specific fields are applied last, on top of the common ones; types without a case
        // keep only the common fields.
        checkUserExtraDataType(dataType, userExtraData);

        return userExtraData;
    }

    // 按上报类型补充额外字段
    private void checkUserExtraDataType(int dataType, NafUserExtraData userExtraData) {
        // Level-up reports stamp the current time in seconds, types 6 and 7 get fixed task and
        // honor values, and any other type leaves the object unchanged.
        switch (dataType) {
            case UnityPlayerActivity.TYPE_LEVEL_UP:
                userExtraData.setRoleLevelUpTime((int) (System.currentTimeMillis() / 1000));
                break;
            case 6:
                userExtraData.setTask_id(1);
                userExtraData.setTask_name("");
                userExtraData.setTask_status(1);
                break;
            case 7:
                userExtraData.setHonor_id(1);
                userExtraData.setHonor_name("");
                break;
        }
    }

    private String getBalanceList() {
        // Builds a JSON array string of two objects, each holding an id, a name and an amount, all
        // as strings; if a put throws, the trace is printed and the partly filled objects are
        // still added.
        JSONArray array = new JSONArray();

        JSONObject object1 = new JSONObject();
        JSONObject object2 = new JSONObject();
        try {
            object1.put("balanceid", "1");
            object1.put("balancename", "元宝");
            object1.put("balancenum", "5000");

            object2.put("balanceid", "2");
            object2.put("balancename", "钻石");
            object2.put("balancenum", "100");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        array.put(object1).put(object2);

        return array.toString();
    }

    private String getFriendList() {
        // Builds a two-entry JSON array string in the same way, each entry holding a role id, an
        // intimacy value, a relation id and a relation name.
        JSONArray array = new JSONArray();

        JSONObject object1 = new JSONObject();
        JSONObject object2 = new JSONObject();
        try {
            object1.put("roleid", "150");
            object1.put("intimacy", "100");
            object1.put("nexusid", "1");
            object1.put("nexusname", "夫妻");				//关系名称。

            object2.put("roleid", "151");
            object2.put("intimacy", "2");
            object2.put("nexusid", "6");
            object2.put("nexusname", "师兄弟");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        array.put(object1).put(object2);

        return array.toString();
    }



}
