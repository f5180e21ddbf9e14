/*
 * Parses the Data.rows array of a JSON response into AppBrief objects holding only an id and an
 * icon; fromJson reads each key separately, so a missing one stays "".
 */
package com.lantano.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppBrief {
	public String id;
	public String icon;

	public AppBrief() {
		id = "";
		icon = "";
	}

	// //////////////////////////////////////////////////////////////////////////
	private static AppBrief fromJson(JSONObject jo) {
		// ////// Read Data entity
		AppBrief appBrief = new AppBrief();
		try {
			// getString fails on an absent key, and the empty catch keeps the constructor's "".
			appBrief.id = jo.getString("id");
		} catch (Exception e) {
		}
		try {
			appBrief.icon = jo.getString("icon");
		} catch (Exception e) {
		}
		return appBrief;
	}

	public static ArrayList parseList(String jsonStr) {
		ArrayList list = new ArrayList();

		try {
			JSONObject json = new JSONObject(jsonStr);
			// data
			JSONArray jsonList = json.getJSONObject("Data").getJSONArray("rows");
			for (int j = 0; j < jsonList.length(); j++) {
				// parse
				JSONObject jo = jsonList.getJSONObject(j);
				AppBrief appBrief = AppBrief.fromJson(jo);
				list.add(appBrief);
			}
		} catch (JSONException e) {
			// A malformed response or a non-object row returns the briefs parsed before it.
			return list;
		}
		return list;
	}

}
