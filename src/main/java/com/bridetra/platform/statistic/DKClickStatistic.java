/*
 * Records float-page statistics by writing them to the log under a single tag. Nothing is stored
 * or sent.
 */
package com.bridetra.platform.statistic;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Click statistics of the float page, written to the log. */
public class DKClickStatistic {
	private static final String TAG = "DKClickStatistic";
	private static final DKClickStatistic INSTANCE = new DKClickStatistic();

	public static DKClickStatistic getInstance() {
		return INSTANCE;
	}

	public void addNewStatstic(String type, Map<String, String> data) {
		// The map is printed with its toString, e.g. "open {id=3}".
		Log.i(TAG, type + " " + data);
	}

	public void addStatstic(String id) {
		Log.i(TAG, "click " + id);
	}

	/**
	 * Only the event name is logged.
	 */
	public void addBaiduMobileStatistic(Context context, String event) {
		Log.i(TAG, "event " + event);
	}
}
