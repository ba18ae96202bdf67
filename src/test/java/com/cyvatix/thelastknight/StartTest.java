/*
 * Starts UnityPlayerActivity with a fixed ANDROID_ID and checks from logs that the SDK reported a
 * successful init, then that Init tells the game sdkInited and then ReInit carrying the config
 * JSON. Messages to the game are read from the Unity log tag.
 */
package com.cyvatix.thelastknight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startAnswersInitAndInitSendsTheConfig() throws Exception {
        // Set before the activity is built, since the config's deviceId is expected to equal this
        // value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5ee1d0c0ffee0001");
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Idles so init callbacks posted during setup have logged before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("NSK").stream()
                .anyMatch(log -> log.msg.startsWith("received init success callback")));

        game.Init("cn");
        List<String[]> told = new ArrayList<>();
        // Each entry is tab-separated, with the method in field 1 and its argument in field 2; the
        // -1 limit keeps trailing empty fields, so an empty argument still has index 2.
        ShadowLog.getLogsForTag("Unity").forEach(log -> told.add(log.msg.split("\t", -1)));
        assertEquals("sdkInited", told.get(0)[1]);
        assertEquals("ReInit", told.get(1)[1]);
        JSONObject config = new JSONObject(told.get(1)[2]);
        assertEquals("574", config.getString("channel_id"));
        assertEquals("zalbetro", config.getString("channel_name"));
        assertEquals("5ee1d0c0ffee0001", config.getString("deviceId"));
        assertEquals("1.0", config.getString("versionName"));
    }
}
