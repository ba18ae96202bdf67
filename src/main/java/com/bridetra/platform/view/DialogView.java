/*
 * A dialog whose window has no title bar.
 */
package com.bridetra.platform.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class DialogView extends Dialog {
	public DialogView(Context context) {
		super(context);
		// Must run before any content is set, because requestWindowFeature fails once the window
		// has been decorated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
