/*
 * Shared constants: the statistic action names for the personal centre and the switch that chooses
 * how games are downloaded.
 */
package com.bridetra.platform.util;

public class Constants {
	/** Statistic action names of the personal centre. */
	public static final String personal_center_switch = "personal_center_switch";
	public static final String personal_center_bind = "personal_center_bind";
	/** Games are downloaded by the system DownloadManager, not by the platform SDK. */
	public static final boolean isDownloadNative = false;
}
