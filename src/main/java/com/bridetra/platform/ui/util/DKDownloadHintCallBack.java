/*
 * Receives the answer from the non-Wi-Fi download prompt: true means go ahead and download.
 */
package com.bridetra.platform.ui.util;

public interface DKDownloadHintCallBack {
	void callBack(boolean isDownLoad);
}
