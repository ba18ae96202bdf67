/*
 * Stand-in for the game-side library's interface (com.the9.lib.ISDKProxy): the calls the game
 * engine makes into the activity.
 */
package com.the9.lib;

public interface ISDKProxy {
    void Init(String languageCode);

    void sdkLogin(String json);

    void sdkLogout(String logoutInfo);

    void Pay(String data);

    void FinishTransaction(String jsonString);

    void NativeAchievementOps(int p1, String p2, long p3, String p4);

    void CopyTextToClipboard(String text);

    void setRoleData(String type, String roleID, String roleName, String roleLevel, String area,
            String serverID, String gold);

    void RestartApp(String text);
}
