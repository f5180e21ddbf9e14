/*
 * Parses user reviews from the Data.rows array of a JSON response. parseList hands each row to
 * fromJson, which reads every field in its own try, so bad keys keep the defaults.
 */
package com.lantano.model;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Review extends ExtraHolder {
	public long timestamp;
	public String avatar;
	public String content;
	public int fromId;
	public Date date;
	public String fromName;
	public int id;
	public int rating;
	public boolean approved;
	public boolean visible;
	public boolean deleted;
	public boolean pinned;

	public Review() {
		content = "";
		rating = 0;
		approved = false;
		visible = true;
		deleted = false;
		pinned = false;
		date = new Date(0);
	}

	// ///////////////////////////////////////////////////////
	private static Review fromJson(JSONObject jo) {
		Review review = new Review();
		try {
			// timepoint is scaled by 1000 into milliseconds for Date, so 1400000000 becomes
			// 1400000000000; on failure date stays at the epoch set in the constructor.
			review.timestamp = 1000 * jo.getLong("timepoint");
			review.date = new Date(review.timestamp);
		} catch (Exception e) {
		}
		try {
			review.id = jo.getInt("id");
		} catch (Exception e) {
		}
		try {
			review.fromId = jo.getInt("fromID");
		} catch (Exception e) {
		}
		try {
			review.fromName = jo.getString("fromName");
		} catch (Exception e) {
		}
		try {
			review.content = jo.getString("content");
		} catch (Exception e) {
		}
		try {
			review.avatar = jo.getString("fromAvatar");
		} catch (Exception e) {
		}
		try {
			// A null rating leaves the default 0.
			if (!jo.isNull("rating"))
				review.rating = jo.getInt("rating");
		} catch (Exception e) {
		}
		return review;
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
				list.add(Review.fromJson(jo));
			}
		} catch (JSONException e) {
			// A malformed response returns the reviews parsed so far.
			return list;
		}
		return list;
	}

}
