/*
 * Declares an empty Activity subclass that adds no behavior.
 */
package com.zalbetro.sdk.juefengsdk.ui.activity;

import android.app.Activity;

public class InitdataActivity extends Activity {
}
