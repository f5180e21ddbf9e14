/*
 * Runs the launch sequence. onCreate starts the push alarm, prepares request options and device
 * info, then logs in through LoginCallback. applyLoginResponse turns the login JSON into AppState
 * values, the app mode, the "settled" preference and the starter apps. It then routes either to
 * openNextScreen or to the error dialog. openNextScreen sends first-time users to the gallery and
 * everyone else to the sliding main screen, starting the alarms on that path.
 */
package com.lantano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantano.mode.AppMode;
import com.lantano.receiver.AlarmScheduler;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppState;
import com.lantano.utils.CommonUtils;
import com.lantano.utils.DeviceInfo;
import com.lantano.utils.DownloadTask;
import com.lantano.utils.RequestOptions;
import com.zgy.catchuninstallself.UninstallObserver;

import dialog.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
//	widgets
	TextView launchingText;
	
	public static String firstOpenKey = "firstOpen";
	/**
	 * Starter app list string from the last parsed response; being static, it persists across
	 * calls.
	 */
	private static String starterApps = "";
	
	static void openNextScreen(Context context) {
		// An empty firstOpen preference marks a first launch. On this path the context must be a
		// BaseActivity, since its handler posts the gallery start. On the other path it must be an
		// Activity, since it is finished.
		if (AppState.getPref(context, SplashActivity.firstOpenKey).equals("")) {
			UninstallObserver.reportUninstall(context);
			Intent intentToUse = new Intent(context ,GalleryActivity.class);
			((BaseActivity) context).handler.post(new OpenGalleryRunnable(context, intentToUse));
		} else {
			AlarmScheduler.startAlarm(context);
			
			AlarmScheduler.registerOfflineDetector(context);

			Intent intentToUse = new Intent(context ,SlideMainActivity.class);
			SlideMainActivity.fromSplash = true;
			context.startActivity(intentToUse);
			((Activity) context).finish();
		}
	}
	
	static void showDialog (String actionName, Context context) {
		ApiClient.requestRefresh(context, null);
		DialogHelper.show(context, actionName, new LoginErrorDialogListener(context), true);
	}

	// Shows the progress views and downloads the latest apk
	static void startApkDownload(SplashActivity activity) {
		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.downloadbar);
		TextView barText = (TextView) activity.findViewById(R.id.downloadbar_text);
		bar.setVisibility(View.VISIBLE);
		barText.setVisibility(View.VISIBLE);
		new DownloadTask("GET", ApiClient.baseUrl + "/client/yizu.apk", "yizu.apk",
				new ApkDownloadListener(activity, bar, barText), "yizu.apk", null);
	}

	static void continueStartup(SplashActivity activity) {
		// A pending image from UploadImgActivity switches startup to the request that sends it.
		if (UploadImgActivity.hasPendingImage) {
			ApiClient.sendWithImage(activity.context, new ImageStartupCallback(activity));
		} else {
			ApiClient.sendPlain(activity.context, new StartupCallback(activity));
		}
	}

	public static void applyLoginResponse(String dataStr, Context context) {
		String id = "";
		boolean needStart = false;
		
		// State is cleared first, so fields missing from this response keep no values from an
		// earlier login.
		AppState.reset();

		JSONObject dataJson;
		// A parse error skips the remaining keys, but id and needStart keep any value read before
		// it.
		try {
			dataJson = new JSONObject(dataStr);
			needStart = dataJson.getBoolean("OK");
			
			JSONObject userInfo = dataJson.getJSONObject("Data");
			id = userInfo.getString("id");
			starterApps = userInfo.getString("starterApps");
			boolean auth = userInfo.getBoolean("auth");
			boolean hasPwd = userInfo.getBoolean("hasPwd");
			if (hasPwd) AppState.markHasPassword();
			if (auth) AppState.markAuthorized();
			AppState.email = userInfo.getString("email");
			AppState.active = userInfo.getBoolean("active"); 
			if (context != null) {
				boolean starter = userInfo.getBoolean("starter");
				boolean isSettled = userInfo.getBoolean("settled");
				
				// Starter mode may be entered here and again below. The later check decides:
				// normal mode is chosen only when the account is not a starter and
				// CommonUtils.starterOverride is off.
				if (starter) AppMode.enterStarterMode();
			
				if (!isSettled) {
					AppState.putPref(context, "settled", "0");
				} else {
					AppState.removePref(context, "settled");
				}

				if (!starter && !CommonUtils.starterOverride) {
					AppMode.enterNormalMode();
				} else {
					AppMode.enterStarterMode();
				}
			}
			// set starter apps
			if (context != null && starterApps != null && !starterApps.equals("")) {
				// Brackets are stripped before splitting, so "[12,34]" becomes "12,34". That gives
				// ids {"12","34"}, and "12" is selected as the current starter app.
				starterApps = starterApps.replace("[", "");
				starterApps = starterApps.replace("]", "");
				AppState.starterAppIds = starterApps.split(",");
				if (AppState.starterAppIds.length > 0) {
					AppState.selectStarterApp(context, AppState.starterAppIds[0]);
				}
			}

			// serverTime is scaled by 1000, so 1500 becomes 1500000.
			AppState.setServerTime(userInfo.getLong("serverTime")*1000);
		} catch (JSONException e) {
			// keep whatever was parsed before the error
		}
		
		if (context != null) {
			// Navigation needs both a non-empty id and OK true. Anything else shows the login
			// error dialog with an empty action name. A null context only updates AppState.
			if (!id.equals("") && needStart) {
				AppState.saveUserId(context, id);
				openNextScreen(context);
			} else {
				showDialog("", context);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.a.q.z.h.a(this, com.a.q.z.h.c).a(true);
		
		AlarmScheduler.startPushAlarm(context);
		
		setContentView(R.layout.activity_splash);
		
		CommonUtils.splashShown = true;
		
		launchingText = (TextView)findViewById(R.id.launching);
		
		RequestOptions.init();
		DeviceInfo.collect(context);

		ApiClient.login(context, new LoginCallback(this));
	}
}
