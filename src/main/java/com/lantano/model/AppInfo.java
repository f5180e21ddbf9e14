/*
 * Describes an app from a server list and adds details from the local package manager. parseList
 * reads each element of the Data array into an AppInfo marked STATE_READY. When the package is
 * installed, it also loads the icon and starts a size query through fetchPackageSize. That query
 * reports back through PackageSizeObserver, which fills totalSize and codeSize and notifies the
 * app's listener, so listener must be set before the sizes arrive. copy and clone give a shallow
 * copy with selection, file, certificate flag and status reset.
 */
package com.lantano.model;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfo implements Cloneable {
	public static int STATE_NONE = 0;
	public static int STATE_PENDING = 1;
	public static int STATE_LOADED = 2;
	public static int STATE_READY = 3;
	public static int STATE_ERROR = 4;

	public String iconUrl;
	public String id;
	public int rank;
	public long totalSize;
	public long codeSize;
	public String size;
	public int status;
	public String name;
	public String packageName;
	public String versionName;
	public String summary;
	public int versionCode;
	public Drawable icon;
	public Bitmap thumbnail;
	public boolean selected;
	public File file;
	public boolean unknownCert;
	public String updateLog;
	public AppInfoListener listener;

	public AppInfo() {
		id = "";
		iconUrl = "";
		rank = 0;
		totalSize = 0;
		codeSize = 0;
		size = "";
		status = STATE_NONE;
		name = "";
		packageName = "";
		versionName = "";
		summary = "";
		versionCode = 0;
		icon = null;
		thumbnail = null;
		selected = false;
		unknownCert = false;
	}

	public final AppInfo copy() {
		AppInfo info = null;
		try {
			// super.clone copies field references, so the copy shares icon, thumbnail and listener
			// with the original.
			info = (AppInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			// ignored
		}
		info.selected = false;
		info.file = null;
		info.unknownCert = false;
		info.status = STATE_NONE;
		return info;
	}

	public final void fetchPackageSize(PackageManager pm) throws IllegalAccessException,
	  NoSuchMethodException, InvocationTargetException {
		// getPackageSizeInfo is called by reflection, and the sizes come later through the
		// observer rather than from this call.
		if (packageName != null)
			pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class)
			  .invoke(pm, packageName, new PackageSizeObserver(this, this));
	}

	@Override
	public final Object clone() {
		return this.copy();
	}

	// Static Methods
	public static ArrayList parseList(Context context, String jsonStr) {
		ArrayList list = new ArrayList();
		try {
			JSONObject json = new JSONObject(jsonStr);

			JSONArray jlist = json.getJSONArray("Data");
			for (int i = 0; i < jlist.length(); i++) {
				// parse
				JSONObject info = jlist.getJSONObject(i);
				AppInfo app = new AppInfo();

				try {
					app.name = info.getString("name");
				} catch (Exception e) {
				}
				try {
					app.packageName = info.getString("pn");
				} catch (Exception e) {
				}
				try {
					app.iconUrl = info.getString("icon");
				} catch (Exception e) {
				}
				try {
					app.versionName = info.getString("vn");
				} catch (Exception e) {
				}
				try {
					// A JSON null or missing updateLog becomes "" instead of the text "null".
					app.updateLog = info.isNull("updateLog") ? "" : info.getString("updateLog");
				} catch (Exception e) {
				}
				try {
					app.versionCode = info.getInt("vc");
				} catch (Exception e) {
				}
				try {
					// Strips every b or B, so "12.5MB" is stored as "12.5M".
					app.size = info.getString("size").replace("b", "").replace("B", "");
				} catch (Exception e) {
				}

				// Read Additional APP VERSION FIELDS
				try {
					app.unknownCert = info.getBoolean("unknownCert");
				} catch (Exception e) {
				}
				try {
					app.id = info.getString("id");
				} catch (Exception e) {
				}

				// Status and list membership are set before the local lookup, so an app that is
				// not installed is still returned.
				app.status = STATE_READY;
				list.add(app);

				PackageManager pm = context.getPackageManager();
				// getPackageInfo throws for an uninstalled package, which skips both the icon and
				// the size query.
				try {
					app.icon = pm.getPackageInfo(app.packageName, 0).applicationInfo.loadIcon(pm);
					app.fetchPackageSize(pm);
				} catch (Exception e1) {
				} // this app is not installed currently
			} // EO for i
		} // EO try
		catch (JSONException e) {
			return list;
		}
		return list;
	}

}
