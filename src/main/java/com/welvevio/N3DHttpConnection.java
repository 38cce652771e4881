/*
 * Runs one queued HTTP request on its own thread and reads the whole response into memory. It
 * builds a query string or form body from the request's params, applies the headers, and sends the
 * request. The result goes to JNIManager under the request's callbackId. The connection then
 * removes itself from N3DHttpManager, which starts the next queued connection.
 */
package com.welvevio;

import android.util.Pair;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.util.ByteArrayBuffer;

class N3DHttpConnection implements Runnable {
	N3DHttpRequest request;
	/**
	 * volatile because cancel clears it from another thread while run polls it between reads.
	 */
	volatile boolean running;

	public N3DHttpConnection(N3DHttpRequest httpRequest) {
		request = httpRequest;
		running = false;
	}

	/**
	 * Removing the connection lets the next queued one start at once, even while this thread is
	 * still inside a read. A connection still waiting in the queue leaves it and never runs.
	 */
	public void cancel() {
		running = false;
		N3DHttpManager.removeConnection(this);
	}

	@SuppressWarnings("unchecked")
	public void run() {
		try {
			running = true;
			String data = new String();
			switch (request.method) {
			case GET:
				// GET writes the encoded params into request.url itself, and "?" is added even
				// with no params. Params a=1 and b="x y" make url?a=1&b=x+y.
				request.url += "?";
				for (int i = 0; i < request.params.size(); i++) {
					Pair<String, String> param = (Pair<String, String>) request.params
							.elementAt(i);
					String name = param.first;
					String value = param.second;
					request.url += name + "=" + URLEncoder.encode(value, "UTF-8");
					if ((i + 1) < request.params.size())
						request.url += "&";
				}
				break;
			case POST:
				for (int i = 0; i < request.params.size(); i++) {
					Pair<String, String> param = (Pair<String, String>) request.params.elementAt(i);
					String name = param.first;
					String value = param.second;
					// POST builds the same name=value&... form but sends it as the body, not in
					// the url.
					data += name + "=" + URLEncoder.encode(value, "UTF-8");
					if ((i + 1) < request.params.size())
						data += "&";
				}
				break;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
			switch (request.method) {
			case GET:
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				setRequestProperty(conn);
				break;
			case POST:
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
				conn.setRequestProperty("Accept", "*/*");
				setRequestProperty(conn);
				OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
				writer.write(data);
				System.out.println(data);
				writer.flush();
				writer.close();
				break;
			}
			conn.connect();
			InputStream is = conn.getInputStream();
			byte[] buffer = new byte[1024];
			ByteArrayBuffer baf = new ByteArrayBuffer(1024);
			int read = 0;
			// Stops at end of stream or once cancel clears running. A cancelled connection reports
			// nothing and does not remove itself again.
			while ((read = is.read(buffer)) > 0 && running) {
				baf.append(buffer, 0, read);
			}
			is.close();
			if (running) {
				JNIManager.httpConnectionDidFinished(request.callbackId, baf.toByteArray());
				N3DHttpManager.removeConnection(this);
			}
		} catch (Exception ex) {
			// Any exception reports its message and frees the slot. This includes a failed
			// connect, or an error status whose getInputStream throws.
			JNIManager.httpConnectionDidFailed(request.callbackId, ex.getMessage());
			N3DHttpManager.removeConnection(this);
		}
	}

	@SuppressWarnings("unchecked")
	public void setRequestProperty(HttpURLConnection conn) {
		for (int i = 0; i < request.headers.size(); i++) {
			Pair<String, String> header = (Pair<String, String>) request.headers.elementAt(i);
			conn.setRequestProperty(header.first, header.second);
		}
	}
}
