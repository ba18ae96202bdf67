/*
 * Hosts the float's web page. onCreate picks the page from the intent and publishes this activity
 * in a static field that ControllerManager and DKPlatformInternal read. Pause and destroy are
 * forwarded to the page.
 */
package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bridetra.platform.floatview.DKFloatReservedWebView;
import com.bridetra.platform.view.DKBaseView;

/** Shows the float's pages; the page is chosen by the intent's function_code. */
public class DKContainerActivity extends Activity {
	public static final int FUNCTION_FLOAT_WEB_VIEW = 10001;
	public static Activity dkContainerContext;
	private DKBaseView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the page is built, so code that runs during construction already sees an open
		// SDK context.
		dkContainerContext = this;
		if (getIntent().getIntExtra("function_code", 0) == FUNCTION_FLOAT_WEB_VIEW) {
			mView = new DKFloatReservedWebView(this);
			mView.initWithData(getIntent().getStringExtra("dk_operate_url"));
			setContentView(mView.mShowView);
		} else {
			// Any other function_code, or a missing one, closes the activity immediately.
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mView != null) {
			mView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		if (mView != null) {
			mView.onDestroy();
		}
		// Cleared only if it still points to this instance, so a newer page opened before this one
		// is destroyed stays published.
		if (dkContainerContext == this) {
			dkContainerContext = null;
		}
		super.onDestroy();
	}
}
