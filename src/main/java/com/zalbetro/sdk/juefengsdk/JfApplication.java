/*
 * An empty Application subclass that adds nothing to Application.
 */
package com.zalbetro.sdk.juefengsdk;

import android.app.Application;

public class JfApplication extends Application {
}
