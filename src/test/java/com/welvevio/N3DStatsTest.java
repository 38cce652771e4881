/*
 * Sends one page hit and one action hit to a LocalServer configured as the stats host, then checks
 * the requests it recorded. The server handles requests on a thread pool, so the hits may arrive
 * in either order and are sorted before the comparison.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N3DStatsTest extends GameTestCase {

	@Test
	public void pageAndActionHitsReachTheStatsServer() throws Exception {
		startGame();
		try (LocalServer server = new LocalServer()) {
			N3DStats.XitiInit("42", server.host(), "hit");
			N3DStats.XitiTagAPage("home page");
			N3DStats.XitiTagAnAction("play");
			server.awaitRequests(2);
			ArrayList<String> hits = new ArrayList<String>(server.requests);
			Collections.sort(hits);
			// Spaces in the page name become plus signs, and the action hit adds its type.
			assertEquals(Arrays.asList("GET /hit?s=42&p=home+page null ", "GET /hit?s=42&p=play&type=XitiTagActionTypeAction null "), hits);
		}
	}
}
