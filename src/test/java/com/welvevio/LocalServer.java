package com.welvevio;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * An HTTP server on 127.0.0.1 that records each request as "METHOD URI X-Test-header body" and
 * answers with that same text. /missing answers 404; /slow waits until release().
 */
public class LocalServer implements AutoCloseable {
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final CountDownLatch released = new CountDownLatch(1);
	private final HttpServer server;

	public LocalServer() throws IOException {
		// Port 0 lets the system pick a free port, and host() reads it back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("X-Test") + " " + body;
			requests.add(request);
			if (exchange.getRequestURI().getPath().equals("/slow")) {
				try {
					// Each /slow request blocks its own handler thread until release() or close().
					released.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			byte[] answer = request.getBytes("UTF-8");
			// The length is sent before the body, which echoes the recorded text.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		// A cached pool keeps serving other requests while a /slow one is blocked.
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
	}

	/** host:port, as the stats configuration takes it. */
	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public String url(String path) {
		return "http://" + host() + path;
	}

	/** Waits up to five seconds for the server to have received a number of requests. */
	public void awaitRequests(int count) throws InterruptedException {
		// Returns quietly after the timeout, so callers must check the count themselves.
		for (int i = 0; i < 100 && requests.size() < count; i++) {
			Thread.sleep(50);
		}
	}

	public void release() {
		released.countDown();
	}

	@Override
	public void close() {
		// Releasing first lets any blocked /slow handler finish before the server stops.
		release();
		server.stop(0);
	}
}
