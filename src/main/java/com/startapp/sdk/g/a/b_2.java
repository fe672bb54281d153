/*
 * Turns an array of JSON objects into a one-element array: the KEY string from each object is
 * gathered and passed to e.j as a single list.
 */
package com.startapp.sdk.g.a;

import c.d.a.a.a.e;

import com.startapp.sdk.adsbase.j.u;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class b_2 extends a_2 {

	private static final String KEY = u.a(new int[] { 101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8 });

	@Override
	public final JSONArray a(JSONArray jsonArray) throws JSONException {
		JSONArray newArray = new JSONArray();
		ArrayList<String> stringList = new ArrayList<>(jsonArray.length());
		// Null entries are skipped. An object without KEY makes getString throw. Empty input still
		// yields one element, the result of e.j on an empty list.
		for (int i = 0, count = jsonArray.length(); i < count; ++i) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			if (jsonObject != null) {
				stringList.add(jsonObject.getString(KEY));
			}
		}
		newArray.put(e.j(stringList));
		return newArray;
	}
}
