/*
 * Holds one HTTP request's callback id, url, method and ordered name/value pairs for params and
 * headers. addParam and addHeader fill these before the request is queued.
 */
package com.welvevio;

import android.util.Pair;

import java.util.Vector;

class N3DHttpRequest {
	public static enum Method {
		GET, POST
	};

	int callbackId;
	String url;
	Vector params;
	Vector headers;
	Method method;

	public N3DHttpRequest(int callbackId, String url, int method) {
		this.callbackId = callbackId;
		this.url = url;
		params = new Vector();
		headers = new Vector();
		// Only 0 maps to GET and 1 to POST; any other value leaves method null.
		switch (method) {
		case 0:
			this.method = Method.GET;
			break;
		case 1:
			this.method = Method.POST;
			break;
		}
	}

	public void addHeader(String name, String value) {
		Pair<String, String> header = new Pair<String, String>(name, value);
		headers.add(header);
	}

	public void addParam(String name, String value) {
		Pair<String, String> param = new Pair<String, String>(name, value);
		params.add(param);
	}
}
