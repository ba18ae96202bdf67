/*
 * Sends form POSTs, starting a new thread for each request, and hands the outcome to an
 * AsyncHttpResponseHandler on the main thread. post encodes the RequestParams body, writes it,
 * reads the success or error stream depending on the status, and always disconnects.
 * deliverSuccess and deliverFailure handle the switch back to the main thread.
 */
package com.zalbetro.sdk.juefengsdk.services.myhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Form POSTs over HttpURLConnection on a background thread; the answer (or the failure) is handed
 * to the handler on the main thread. Any status other than 2xx is a failure.
 */
public class AsyncHttpClient {
	/**
	 * Applies to both connecting and reading, so a stalled server ends in onFailure after 15
	 * seconds instead of blocking the thread.
	 */
	private static final int TIMEOUT_MS = 15000;
	/**
	 * Bound to the main looper, so callbacks run there no matter which thread called post.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// Encoding happens inside the try, so a failure to encode a parameter also
					// reaches onFailure.
					byte[] body = params.toFormBody().getBytes(StandardCharsets.UTF_8);
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT_MS);
					conn.setReadTimeout(TIMEOUT_MS);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					int status = conn.getResponseCode();
					boolean ok = status >= 200 && status < 300;
					// A 4xx or 5xx answer reads the error stream and passes its body to onFailure
					// as content; e.g. a 404 gives the error "HTTP 404".
					final String text = read(ok ? conn.getInputStream() : conn.getErrorStream());
					if (ok) {
						deliverSuccess(handler, text);
					} else {
						deliverFailure(handler, new Exception("HTTP " + status), text);
					}
				} catch (final Exception e) {
					// Network errors pass their toString as content, since no body was read.
					deliverFailure(handler, e, e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}, "AsyncHttpClient").start();
	}

	private void deliverSuccess(final AsyncHttpResponseHandler handler, final String text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.onSuccess(text);
			}
		});
	}

	private void deliverFailure(final AsyncHttpResponseHandler handler, final Throwable error, final String text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.onFailure(error, text);
			}
		});
	}

	/**
	 * Returns an empty string when the stream is null, which getErrorStream can return for a
	 * failure with no body.
	 */
	private static String read(InputStream in) throws java.io.IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buf.write(chunk, 0, n);
		}
		in.close();
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
