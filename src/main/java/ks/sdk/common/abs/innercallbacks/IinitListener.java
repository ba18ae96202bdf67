/*
 * Carries a channel init's outcome; NafCommonSdk forwards both results to the game's listener.
 */
package ks.sdk.common.abs.innercallbacks;

public interface IinitListener {
    void initSuc(String param);

    void initFailed(String param);
}
