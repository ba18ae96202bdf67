/*
 * Lifecycle and result hooks that a channel adapter may implement. NafCommonSdk tests for this
 * type with instanceof and forwards the host activity's calls only when the adapter has it. Each
 * method receives the activity plus the framework's arguments unchanged, so results of the shell's
 * own permission request with code 1001 arrive here as well.
 */
package ks.sdk.shell.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/** Activity lifecycle calls an adapter receives from the shell. */
public interface IActivityCallback {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfiguration);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onNewIntent(Activity activity, Intent newIntent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
