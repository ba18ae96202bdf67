/*
 * Stand-in for the sign-in and billing service's exit callback (com.baidu.gamesdk.OnGameExitListener).
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
