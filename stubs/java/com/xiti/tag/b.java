package com.xiti.tag;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the stats SDK's tagger, with the three members that N3DStats calls. Each hit is an
 * HTTP GET on a background thread to http://<domain>/<folder>?s=<site>&p=<label>, with
 * &type=<action type> for actions. Nothing is sent before the configuration is given.
 */
public final class b {
	private static String site;
	private static String domain;
	private static String folder;

	public static void a(Context context, String siteId, String statsDomain, String statsFolder) {
		site = siteId;
		domain = statsDomain;
		folder = statsFolder;
	}

	/** Sends a page hit. */
	public static void a(String label) {
		send(label, null);
	}

	/** Sends an action hit of the given type. */
	public static void a(String label, c type) {
		send(label, type);
	}

	private static void send(String label, c type) {
		if (domain == null) {
			return;
		}
		try {
			final String hit = "http://" + domain + "/" + folder + "?s=" + site + "&p="
					+ URLEncoder.encode(label, "UTF-8") + (type == null ? "" : "&type=" + type.name());
			new Thread(new Runnable() {
				public void run() {
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(hit).openConnection();
						conn.getResponseCode();
						conn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
