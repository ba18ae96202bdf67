/*
 * Callback base class with empty success and failure methods; subclasses override the ones they
 * need.
 */
package com.zalbetro.sdk.juefengsdk.services.myhttp;

/** Receives the result of AsyncHttpClient.post on the main thread. */
public class AsyncHttpResponseHandler {

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}
}
