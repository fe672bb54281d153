/*
 * Checks that b_2.a turns a JSON array of objects into a one-element array holding each object's
 * FIELD value joined by commas. It also checks that an element lacking that key makes the call
 * throw JSONException.
 */
package com.startapp.sdk.g.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.startapp.sdk.adsbase.j.u;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class b_2Test {

	/**
	 * FIELD is whatever text u.a returns for these numbers; the tests depend only on writing and
	 * reading the same key, never on what it says.
	 */
	private static final String FIELD = u.a(new int[] { 101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8 });

	@Test
	public void joinsTheFieldOfEachElementIntoOneValue() throws JSONException {
		JSONArray input = new JSONArray().put(new JSONObject().put(FIELD, "first")).put(new JSONObject().put(FIELD, "second"));
		// Two inputs give "first,second" in a single slot, so input order is kept and the comma
		// has no spaces around it.
		JSONArray output = new b_2().a(input);
		assertEquals(1, output.length());
		assertEquals("first,second", output.getString(0));
	}

	@Test
	public void anElementWithoutTheFieldAbortsTheConversion() throws JSONException {
		JSONArray input = new JSONArray().put(new JSONObject().put(FIELD, "first")).put(new JSONObject().put("other", "second"));
		// The second object has only the key "other", so reading FIELD fails and the call returns
		// nothing.
		assertThrows(JSONException.class, () -> new b_2().a(input));
	}
}
