/*
 * Runs PWApiMgr against the local PushwooshServer stub. Each test starts the server on a free port
 * and points the pushwoosh.api.url property at it. The teardown stops the server and clears the
 * property, so no later test reaches a stopped server.
 */
package com.alderex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pushwoosh.PushwooshServer;

@RunWith(RobolectricTestRunner.class)
public class PWApiMgrTest
{
	private HttpServer server;

	@Before
	public void setUp() throws IOException
	{
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		server = PushwooshServer.start(0);
		System.setProperty("pushwoosh.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/json/1.3/");
	}

	@After
	public void tearDown()
	{
		server.stop(0);
		System.clearProperty("pushwoosh.api.url");
	}

	@Test
	public void deviceIdIsStable()
	{
		String id = new PWApiMgr().GetUnigueDeviceID();

		assertFalse(id.isEmpty());
		// Two instances give the same id, because the GeneralUtils stub keeps the first one in
		// SharedPreferences.
		assertEquals(id, new PWApiMgr().GetUnigueDeviceID());
	}

	@Test
	public void makeRequestReturnsTrimmedAnswerForMethodAndBody() throws Exception
	{
		String answer = new PWApiMgr().MakeRequest("{\"request\":{\"hwid\":\"h1\"}}", "registerDevice");

		// The stub server echoes the method name and the raw body, so both appear in the answer.
		assertEquals(answer.trim(), answer);
		assertTrue(answer.contains("\"method\":\"registerDevice\""));
		assertTrue(answer.contains("{\"request\":{\"hwid\":\"h1\"}}"));
	}

	@Test(expected = IOException.class)
	public void nonJsonBodyThrows() throws Exception
	{
		// The stub server answers 400 to a body that is not a JSON object, and MakeRequest
		// surfaces that as an IOException.
		new PWApiMgr().MakeRequest("not json", "registerDevice");
	}
}
