/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). It is a plain
 * FrameLayout: the lifecycle calls do nothing and UnitySendMessage only logs what the game would be
 * told, one "Unity" log line per message: target, method and argument separated by tabs.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String LOG_TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String target, String method, String arg) {
        Log.i(LOG_TAG, target + "\t" + method + "\t" + arg);
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void quit() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * Always reports the event as handled and drops it, unlike Unity's player, which hands it to
     * the engine.
     */
    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
