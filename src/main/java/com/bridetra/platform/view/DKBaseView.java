/*
 * Base class for pages hosted by the container activity. The activity is supplied at construction,
 * initWithData builds mShowView, and the container forwards onPause and onDestroy.
 */
package com.bridetra.platform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.controllermanager.EventType;

/**
 * A page shown by the container activity: the subclass builds mShowView in initWithData.
 */
public abstract class DKBaseView {
	protected Activity mActivity;
	public ViewGroup mShowView;

	public DKBaseView(Activity activity) {
		mActivity = activity;
	}

	public View findViewById(int id) {
		// Returns null until initWithData has built mShowView.
		return mShowView == null ? null : mShowView.findViewById(id);
	}

	protected abstract void setListener();

	public abstract void initWithData(Object data);

	protected abstract void setViewType();

	public abstract void updateWithData(EventType eventType, Object obj);

	public abstract void onError(EventType eventType, int errorCode);

	public abstract void onDestroy();

	/**
	 * Does nothing by default; a subclass overrides it only when it must react to a pause.
	 */
	public void onPause() {
	}
}
