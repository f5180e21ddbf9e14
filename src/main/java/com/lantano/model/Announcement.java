/*
 * Turns a server response into a list of Announcement objects. parseList walks the Data.rows
 * array, builds one default Announcement per row and lets fillFromJson copy its fields. Each field
 * is read in its own try block, so a missing or mistyped key leaves the constructor default
 * without stopping the rest. Nested topApps rows become child Announcement objects flagged
 * fromTopApps and pointing back through parent, and only the first banners entry is kept.
 */
package com.lantano.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Announcement extends ExtraHolder implements Cloneable {
	public String id;
	public String banner;
	public String date;
	public String introduction;
	public String name;
	public String icon;
	public boolean visible;
	public Announcement parent;
	public boolean fromTopApps;
	public ArrayList topApps;
	public String title;
	/** Row index the list adapter last bound this item to. */
	public int index;

	/**
	 * Strings start empty so unread fields are never null; date, parent and topApps stay null
	 * until fillFromJson sets them.
	 */
	public Announcement() {
		title = "";
		visible = true;
		id = "";
		name = "";
		introduction = "";
		icon = "";
		banner = "";
	}

	private static void fillFromJson(Announcement announcement, JSONObject jot) {
		try {
			announcement.id = jot.getString("id");
		} catch (Exception e) {
		}

		try {
			announcement.name = jot.getString("name");
		} catch (Exception e) {
		}
		try {
			announcement.introduction = jot.getString("introduction");
		} catch (Exception e) {
		}

		try {
			announcement.date = jot.getString("date");
		} catch (Exception e) {
		}
		try {
			//// Read top apps
			if (!jot.isNull("topApps")) {
				JSONArray topApps = jot.getJSONArray("topApps");
				for (int z = 0; z < topApps.length(); z++) {
					// The list is created only once a row exists, so "topApps": [] leaves topApps
					// null rather than empty.
					if (announcement.topApps == null)
						announcement.topApps = new ArrayList();

					Announcement topApp = new Announcement();
					JSONObject app = topApps.getJSONObject(z);

					try {
						// Concatenation turns any JSON value into text, so a numeric id 42 becomes
						// "42"; a missing key falls back to "".
						topApp.id = "" + app.get("id");
					} catch (Exception e) {
						topApp.id = "";
					}
					try {
						topApp.name = "" + app.get("name");
					} catch (Exception e) {
						topApp.name = "";
					}
					try {
						topApp.icon = "" + app.get("icon");
					} catch (Exception e) {
						topApp.icon = "";
					}
					//// a topApp is marked so it is not treated as an ordinary announcement
					topApp.fromTopApps = true;

					topApp.parent = announcement;
					announcement.topApps.add(topApp);
				}
			}
		} catch (Exception e) {
		}
		// end get top apps

		try {
			//// Read Attachment
			if (!jot.isNull("banners")) {
				JSONArray imgs = jot.getJSONArray("banners");
				// Only the first banner is kept; an empty array leaves banner as "".
				if (imgs.length() > 0)
					announcement.banner = imgs.getString(0);
			}
		} catch (Exception e) {
			// Treat as No Attachment
		}
	}

	public static ArrayList parseList(String jsonStr) {

		ArrayList list = new ArrayList();

		try {
			JSONObject json = new JSONObject(jsonStr);

			// data
			JSONArray jsonList = json.getJSONObject("Data").getJSONArray("rows");
			for (int j = 0; j < jsonList.length(); j++) {
				Announcement announcement = new Announcement();
				// parse
				JSONObject jo = jsonList.getJSONObject(j);
				Announcement.fillFromJson(announcement, jo);
				list.add(announcement);
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing Data.rows returns the rows parsed so far, possibly none.
			return list;
		}
		return list;

	}
}
