/*
 * Stand-in for the game-side library's message helper (com.the9.lib.UnityMessageWrapper): each
 * call tells the game's "GameStart" object through UnityPlayer.UnitySendMessage.
 */
package com.the9.lib;

import com.unity3d.player.UnityPlayer;

public class UnityMessageWrapper {
    private static final String TARGET = "GameStart";

    public static void LoginSuccess(String arg) {
        UnityPlayer.UnitySendMessage(TARGET, "LoginSuccess", arg);
    }

    public static void LogoutSuccess(String arg) {
        UnityPlayer.UnitySendMessage(TARGET, "LogoutSuccess", arg);
    }

    public static void PaySuccess(String arg) {
        UnityPlayer.UnitySendMessage(TARGET, "PaySuccess", arg);
    }

    public static void Exit(String arg) {
        UnityPlayer.UnitySendMessage(TARGET, "Exit", arg);
    }
}
