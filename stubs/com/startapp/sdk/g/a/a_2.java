package com.startapp.sdk.g.a;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the ad SDK's base of the JSON array converters such as b_2.
 */
abstract class a_2 {

	public abstract JSONArray a(JSONArray jsonArray) throws JSONException;
}
