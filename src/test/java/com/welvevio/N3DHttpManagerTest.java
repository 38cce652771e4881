/*
 * Sends real requests through the HTTP manager to a LocalServer and reads the results from the
 * engine's httpConnection lines. Those lines arrive from another thread, so the tests wait for
 * them. The server echoes each request back as its body, so a finished line carries the method,
 * URI, X-Test header and body that were sent. Requests are handled in turn: a failed or cancelled
 * request must not hold up the next one, and a cancelled request reports nothing. The URL helpers
 * percent-encode text and sign it with HMAC-SHA1 in Base64.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N3DHttpManagerTest extends GameTestCase {

	/**
	 * Method 0 is GET and 1 is POST, as the expected engine lines show.
	 */
	private static N3DHttpConnection request(int id, String url, int method) {
		return N3DHttpManager.request(new N3DHttpRequest(id, url, method));
	}

	/** The engine's lines that start with a given text. */
	private static List<String> engineStarting(String start) {
		List<String> lines = engine();
		// engine() builds a new list on each call, so removing lines here does not affect later
		// reads.
		lines.removeIf(line -> !line.startsWith(start));
		return lines;
	}

	@Test
	public void getAndPostSendParamsAndHeadersAndTheBodiesReachTheEngine() throws Exception {
		try (LocalServer server = new LocalServer()) {
			N3DHttpRequest get = new N3DHttpRequest(1, server.url("/get"), 0);
			// GET params go into the query string, form-encoded with a plus for each space, which
			// gives /get?a=x+y&b=2.
			get.addParam("a", "x y");
			get.addParam("b", "2");
			get.addHeader("X-Test", "yes");
			N3DHttpManager.request(get);
			N3DHttpRequest post = new N3DHttpRequest(2, server.url("/post"), 1);
			// POST params go into the body as name=a+b&n=1, and since no X-Test header is set the
			// server records null.
			post.addParam("name", "a b");
			post.addParam("n", "1");
			N3DHttpManager.request(post);

			// Waits for the POST line, which is expected second; the list comparison then also
			// checks the order of the two lines.
			awaitEngine("httpConnectionDidFinished 2 POST /post null name=a+b&n=1");
			assertEquals(Arrays.asList("httpConnectionDidFinished 1 GET /get?a=x+y&b=2 yes",
					"httpConnectionDidFinished 2 POST /post null name=a+b&n=1"),
					engineStarting("httpConnection"));
		}
	}

	@Test
	public void failedRequestsReachTheEngineAndTheQueueKeepsMoving() throws Exception {
		int closedPort;
		// Opening and closing a socket on port 0 yields a free port with nothing listening on it,
		// so request 4 fails to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		try (LocalServer server = new LocalServer()) {
			request(3, server.url("/missing"), 0);
			request(4, "http://127.0.0.1:" + closedPort + "/", 0);
			request(5, server.url("/after"), 0);

			// A GET with no params still ends in a question mark, as /after? shows.
			awaitEngine("httpConnectionDidFinished 5 GET /after? null");
			List<String> lines = engineStarting("httpConnection");
			assertEquals(3, lines.size());
			// A 404 answer counts as a failure, just like the refused connection.
			assertTrue(lines.get(0).startsWith("httpConnectionDidFailed 3 "));
			assertTrue(lines.get(1).startsWith("httpConnectionDidFailed 4 "));
		}
	}

	@Test
	public void cancelledRequestsReportNothingAndLetTheNextOneRun() throws Exception {
		try (LocalServer server = new LocalServer()) {
			// The /slow path holds its answer until release(), which keeps request 6 in flight
			// while 7 and 8 wait behind it.
			N3DHttpConnection slow = request(6, server.url("/slow"), 0);
			request(7, server.url("/next"), 0);
			// Request 8 is cancelled before it runs, so the server never receives it.
			request(8, server.url("/cancelled"), 0).cancel();
			// Request 6 is cancelled only once the server has it, so the cancel hits a request
			// that is running.
			server.awaitRequests(1);
			slow.cancel();
			awaitEngine("httpConnectionDidFinished 7 GET /next? null");
			server.release();
			// Gives a late answer to request 6 time to reach the engine, where it must not appear.
			Thread.sleep(300);
			// Only request 7 reports, and the server saw only requests 6 and 7.
			assertEquals(1, engineStarting("httpConnection").size());
			assertEquals(2, server.requests.size());
		}
	}

	@Test
	public void urlHelpersEncodeSpacesAndSignWithHmacSha1InBase64() throws Exception {
		// A space becomes %20 rather than a plus, and the plus sign itself is escaped.
		assertEquals("a%20b%2Bc", N3DHttpManager.URLEncodeString("a b+c"));

		// RFC 2202, HMAC-SHA1 test case 2.
		String signature = N3DHttpManager.URLSignatureString("what do ya want for nothing?", "Jefe");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec("Jefe".getBytes("UTF-8"), "HmacSHA1"));
		// The signature must match the JDK's own HmacSHA1 in standard Base64, then the fixed
		// expected value, and it must contain no line break.
		assertEquals(java.util.Base64.getEncoder().encodeToString(mac.doFinal("what do ya want for nothing?".getBytes("UTF-8"))), signature);
		assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", signature);
		assertFalse(signature.contains("\n"));
	}
}
