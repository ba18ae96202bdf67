/*
 * Wraps a map of form fields and encodes them as a URL-encoded body for AsyncHttpClient.
 */
package com.zalbetro.sdk.juefengsdk.services.myhttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** Form fields of a POST, sent as application/x-www-form-urlencoded. */
public class RequestParams {
	private final Map<String, String> params;

	public RequestParams(Map<String, String> params) {
		this.params = params;
	}

	String toFormBody() throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Keys and values are URL-encoded as UTF-8, and null values are sent empty. For
			// example, {a=x y, b=null} becomes "a=x+y&b=", in the map's iteration order.
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		return body.toString();
	}
}
