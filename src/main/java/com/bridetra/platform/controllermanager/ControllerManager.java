/*
 * Exposes the open container activity and starts activities from any kind of context.
 */
package com.bridetra.platform.controllermanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridetra.platform.ui.DKContainerActivity;

public class ControllerManager {
	/** The open container activity, null when none is open. */
	public Activity getUIController() {
		return DKContainerActivity.dkContainerContext;
	}

	public void invokeActivity(Context context, Intent intent, Bundle options) {
		// A context that is not an activity has no task of its own, so it needs NEW_TASK to start
		// an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent, options);
	}
}
