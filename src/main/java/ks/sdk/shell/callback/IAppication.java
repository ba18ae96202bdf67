/*
 * Optional Application hooks for a channel adapter. NafCommonSdk forwards them only when its
 * adapter implements this type, passing the Application and the framework's arguments.
 */
package ks.sdk.shell.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/** Application calls an adapter receives from the shell; attach comes before create. */
public interface IAppication {
    void onAttachBaseContext(Application application, Context base);

    void onCreate(Application application);

    void onConfigurationChanged(Application application, Configuration config);

    void onTerminate(Application application);
}
