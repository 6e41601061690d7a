/*
 * Checks Autogen.parse and its getters on one JSON document. A null document, or one missing
 * version or params, gives null. Named values are looked up in the params array, and the custom
 * getters read top-level keys.
 */
package com.zalrevo.autogen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class AutogenTest
{
	private static final String DATA = "{\"version\":7,\"autogen_version\":2,\"list\":[1,2],\"obj\":{\"a\":1},"
			+ "\"params\":[{\"name\":\"coins\",\"value\":2.7},{\"name\":\"coins\",\"value\":9},"
			+ "{\"name\":\"title\",\"value\":\"Hi\"},{\"name\":\"sound\",\"value\":\"true\"}]}";

	@Test
	public void parseRejectsNullAndDocumentsWithoutVersionOrParams() throws Exception
	{
		assertNull(Autogen.parse(null));
		assertNull(Autogen.parse(new JSONObject("{\"params\":[]}")));
		assertNull(Autogen.parse(new JSONObject("{\"version\":1}")));
	}

	@Test
	public void gettersFindFirstParamByNameAndFallBackToDefaults() throws Exception
	{
		Autogen autogen = Autogen.parse(new JSONObject(DATA));

		assertEquals(7, autogen.getDataVersion());
		assertEquals(2, autogen.getAutogenVersion());
		// Two params are named coins. The first one, 2.7, wins and is read as the int 2.
		assertEquals(2, autogen.getInt("coins", -1));
		assertEquals("Hi", autogen.getString("title", "none"));
		// The string "true" counts as true.
		assertTrue(autogen.getBoolean("sound", false));
		assertEquals("none", autogen.getString("missing", "none"));
		// "Hi" is not a number, so the default 5 comes back.
		assertEquals(5, autogen.getInt("title", 5));
		assertFalse(autogen.getBoolean("coins", false));
	}

	@Test
	public void customGettersReadTopLevelKeysAndRejectWrongTypes() throws Exception
	{
		Autogen autogen = Autogen.parse(new JSONObject(DATA));

		assertEquals(2, autogen.getCustomArray("list").length());
		assertEquals(1, autogen.getCustomObject("obj").getInt("a"));
		assertNull(autogen.getCustomArray("obj"));
		assertNull(autogen.getCustomObject("list"));
		assertNull(autogen.getCustomArray("missing"));
		// A document without autogen_version reports -1.
		assertEquals(-1, Autogen.parse(new JSONObject("{\"version\":1,\"params\":[]}")).getAutogenVersion());
	}
}
