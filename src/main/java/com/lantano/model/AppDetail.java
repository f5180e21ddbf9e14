/*
 * Parses app details from JSON, either one object under Data through parseDetail or a Data.rows
 * array through parseList, both filling through fillFromJson. Banner file names are turned into
 * full URLs under ApiClient.apiBaseUrl using the app id, so id has to be read before the banners.
 */
package com.lantano.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lantano.utils.ApiClient;

public final class AppDetail extends ExtraHolder {
	public String id;
	public String icon;
	public int index;
	public String url;
	public String name;
	public String[] banners;

	public AppDetail() {
		id = "";
		icon = "";
		index = 0;
	}

	// ////////////////////////////////////////////////////////////

	public static AppDetail parseDetail(AppDetail appDetail, String jsonStr) {
		// A null target gets a fresh AppDetail; otherwise the caller's object is filled in place
		// and returned, keeping its old values when the JSON is malformed.
		if (appDetail == null)
			appDetail = new AppDetail();

		try {
			JSONObject json = new JSONObject(jsonStr);

			AppDetail.fillFromJson(appDetail, json.getJSONObject("Data"));
		} catch (JSONException e) {
		}

		return appDetail;
	}

	public static ArrayList parseList(String jsonStr) {
		ArrayList list = new ArrayList();
		try {
			JSONObject json = new JSONObject(jsonStr);

			// data
			JSONArray jsonList = json.getJSONObject("Data").getJSONArray("rows");
			for (int j = 0; j < jsonList.length(); j++) {
				AppDetail detail = new AppDetail();
				// parse
				JSONObject jo = jsonList.getJSONObject(j);
				AppDetail.fillFromJson(detail, jo);
				list.add(detail);
			}
		} catch (JSONException e) {
			return list;
		}
		return list;
	}

	// //////////////////////////////////////////////////////////////

	private static void fillFromJson(AppDetail detail, JSONObject obj) {
		try {
			// The four keys share one try, so a missing url leaves url, icon and name unset while
			// id is already read.
			detail.id = obj.get("id").toString();
			detail.url = obj.get("url").toString();
			detail.icon = obj.get("icon").toString();
			detail.name = obj.get("name").toString();
		} catch (Exception e) {
		}

		// process banners
		try {
			JSONArray imgs = obj.getJSONArray("banners");
			detail.banners = new String[imgs.length()];
			for (int i = 0; i < imgs.length(); i++) {
				String img = imgs.getString(i);
				// Example: id "7" and "a.thumb.png" give apiBaseUrl + "/images/apps/7/a.png";
				// replace removes every "thumb." in the whole URL.
				img = (ApiClient.apiBaseUrl + "/images/apps/" + detail.id + "/" + img).replace("thumb.", "");
				detail.banners[i] = img;
			}
			// An empty array becomes a single "" entry, so banners[0] exists; a missing key leaves
			// banners null.
			if (detail.banners.length == 0)
				detail.banners = (new String[] { "" });
		} catch (Exception e) {
		}
	}
}
