/*
 * Runs after login on the splash screen. It starts the banner task fetch, then parses the user
 * JSON from the session and posts a welcome or upgrade toast. Missing fields take defaults, and a
 * user without a name gets no toast.
 */
package com.lantano;

import org.json.JSONException;
import org.json.JSONObject;
import com.lantano.model.UserAccount;
import com.lantano.utils.ApiClient;

final class UserInfoCallback implements UserSessionListener {
	final SplashVersionCallback owner;

	UserInfoCallback(SplashVersionCallback owner) {
		this.owner = owner;
	}

	public final void onSessionReady(UserSession session) {
		// The banner fetch starts before the user data is checked, so it runs even when no toast
		// follows.
		SyncManager bannerCache = SyncManager.getInstance(this.owner.activity.context);
		ApiClient.fetchBannerTasks(bannerCache.context, new FileSyncCallback(bannerCache));
		String userInfo = session.getUserId();
		// Only JSONException is caught; grade must parse as an integer and be a valid index into
		// UserAccount.labelTable.
		if ((!userInfo.equals("")) && (!userInfo.equals(ApiClient.networkErrorMessage)))
			try {
				JSONObject data = new JSONObject(userInfo).getJSONObject("Data");
				String name;
				if (data.isNull("name"))
					name = "";
				else
					name = data.getString("name");
				int grade;
				if (data.isNull("grade"))
					grade = 0;
				else
					grade = Integer.parseInt(data.getString("grade"));
				boolean upgraded;
				if (data.isNull("upgraded"))
					upgraded = false;
				else
					upgraded = data.getBoolean("upgraded");
				if (name.equals(""))
					return;
				String message;
				// With name "A", grade "2" and upgraded true, the message is "祝贺 A，您已升级为 " plus
				// labelTable[2] plus "！".
				if (upgraded)
					message = "祝贺 " + name + "，您已升级为 "
							+ UserAccount.labelTable[grade] + "！";
				else
					message = "欢迎回来，" + UserAccount.labelTable[grade] + " " + name;
				this.owner.activity.handler.post(new WelcomeToastRunnable(this, message));
			} catch (JSONException e) {
			}
	}
}
