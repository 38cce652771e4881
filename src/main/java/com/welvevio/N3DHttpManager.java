/*
 * Queues HTTP connections and runs them one at a time. request adds a connection to pending and
 * starts the next only when none is active. removeConnection is called when a connection finishes,
 * fails or is cancelled; it frees the slot and starts the next. Both are synchronized on the
 * class, which guards the two lists. Also provides URL encoding and HMAC-SHA1 signing helpers.
 */
package com.welvevio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class N3DHttpManager {
	private static ArrayList activeConnections = new ArrayList();
	private static ArrayList pendingConnections = new ArrayList();
	
	public static String URLEncodeString ( String paramString ) {
		String encodedRequestParam = null;
		try {
			// URLEncoder writes spaces as +, so they become %20: "a b" gives "a%20b".
			encodedRequestParam = URLEncoder.encode(paramString, "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		
		return encodedRequestParam;
	}
	
	public static String URLSignatureString ( String paramString, String secretKey ) {
		String signature = "" ;
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), mac.getAlgorithm()));

			// The key uses UTF-8 bytes but the message uses default-charset bytes. On any error
			// the empty string is returned.
			signature = Base64.encode(mac.doFinal(paramString.getBytes() ));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return signature;
	}

	// Starts the next queued connection once no other connection is active
	private static void startNextConnection() {
		// Both callers hold the class lock, so at most one connection is active at a time.
		if (activeConnections.isEmpty() && !pendingConnections.isEmpty()) {
			N3DHttpConnection connection = (N3DHttpConnection) pendingConnections
					.remove(0);
			activeConnections.add(connection);
			new Thread(connection).start();
		}
	}

	protected static synchronized void removeConnection(N3DHttpConnection connection) {
		activeConnections.remove(connection);
		pendingConnections.remove(connection);
		startNextConnection();
	}

	public static synchronized N3DHttpConnection request(N3DHttpRequest request) {
		N3DHttpConnection connection = new N3DHttpConnection(request);
		pendingConnections.add(connection);
		startNextConnection();
		return connection;
	}
}
