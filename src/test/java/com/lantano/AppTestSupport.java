package com.lantano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantano.server.StubServer;
import com.lantano.utils.SessionPrefs;
import com.lantano.slidingmenu.MenuFragment;
import com.lantano.slidingmenu.SlideMainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in, fresh for each test, and waiting on the app's threads. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/**
	 * Starts the server stand-in (once a JVM), reseeds it, and mounts the external storage the app writes to. Also takes
	 * the app's one MenuFragment out of a main screen an earlier test left open, so the next main screen can hold it.
	 */
	public static void freshServer() {
		StubServer.start();
		StubServer.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MenuFragment menu = MenuFragment.getInstance();
		if (menu.getActivity() != null) {
			menu.getActivity().getSupportFragmentManager().beginTransaction().remove(menu).commit();
			menu.getActivity().getSupportFragmentManager().executePendingTransactions();
		}
	}

	/** Idles the main looper while the app's own threads work, until the condition holds (10 s at most). */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/** Waits until the activity starts another screen, and returns that screen's intent. */
	public static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor("a screen after " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Starts the screen an intent names, as the app would. */
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The manifest's LAUNCHER intent, as the home screen sends it. */
	public static Intent launcher() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		return launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
	}

	/** A later open of the app (the first-run gallery seen), on the phone with this ANDROID_ID: the main screen the splash starts. */
	public static SlideMainActivity laterOpen(String androidId) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SessionPrefs.putStringPref(app, SplashNewActivity.firstOpenKey, "1");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		return (SlideMainActivity) open(nextStarted(open(launcher())));
	}

	/** Opens the main screen as the splash does, and waits until its tabs are built. */
	public static SlideMainActivity openMain() throws Exception {
		final SlideMainActivity main = (SlideMainActivity) open(new Intent(RuntimeEnvironment.getApplication(), SlideMainActivity.class));
		waitFor("the main screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.findViewById(R.id.bottom_btn0) != null;
			}
		});
		return main;
	}

	/** Logs on as the app does at its start: the splash's device logon, from the device with this ANDROID_ID. */
	public static void deviceLogon(String androidId) throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		// The splash moves on 1.5 s after it has sent the logon.
		nextStarted(open(launcher()));
		waitFor("the device logon", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The session may be done from an earlier test; the user's id comes with this logon.
				return UserSession.getInstance(app).isDone() && !SessionPrefs.getUserId(app).equals("");
			}
		});
	}

	/** Logs on at the login screen the app started, with the password and the captcha the server drew; returns the login screen. */
	public static Activity passwordLogon(Intent loginScreen, String password) throws Exception {
		final LoginActivity login = (LoginActivity) open(loginScreen);
		waitFor("the captcha", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StubServer.captchaAnswer(login.captchaId) != null;
			}
		});
		((EditText) login.findViewById(R.id.edit0)).setText(password);
		((EditText) login.findViewById(R.id.edit1)).setText(StubServer.captchaAnswer(login.captchaId));
		login.findViewById(R.id.btn0).performClick();
		return login;
	}

	/**
	 * Opens the exchange detail screen that a tap on an exchange row started. When it sends the user to log on
	 * first, logs on there with the password and follows the login screen back. Waits for the user's details.
	 */
	public static NewExchangeDetailActivity openExchangeDetail(Activity from, String password) throws Exception {
		NewExchangeDetailActivity first = (NewExchangeDetailActivity) open(nextStarted(from));
		final NewExchangeDetailActivity detail = !first.isFinishing() ? first
				: (NewExchangeDetailActivity) open(nextStarted(passwordLogon(nextStarted(first), password)));
		waitFor("the user's details", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.submitButton.hasOnClickListeners();
			}
		});
		return detail;
	}

	/** Plays the device's part: the package manager now holds this package, signed, as an install leaves it. */
	public static void installPackage(String name, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionCode = versionCode;
		info.versionName = versionCode / 10 + "." + versionCode % 10;
		info.signatures = new Signature[] {new Signature("0102030405")};
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).installPackage(info);
		// As on a device, the app's own package is signed too: the installed-apps list reads every signature.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = info.signatures;
	}

	/** One list of the server stand-in's state: "ledger", "comments", ... */
	public static JSONArray serverList(String key) throws Exception {
		return new JSONObject(StubServer.state()).getJSONArray(key);
	}

	/** Waits until the server's ledger credits this task step to the user the app is logged on as. */
	public static void waitForLedger(final int step) throws Exception {
		final String user = SessionPrefs.getUserId(RuntimeEnvironment.getApplication());
		waitFor("step " + step + " in the ledger", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				JSONArray ledger = serverList("ledger");
				for (int i = 0; i < ledger.length(); i++)
					if (ledger.getJSONObject(i).getInt("step") == step && ledger.getJSONObject(i).getString("user").equals(user))
						return true;
				return false;
			}
		});
	}

	/** The server stand-in's record of the user with this id. */
	public static JSONObject serverUser(int id) throws Exception {
		JSONArray users = serverList("users");
		for (int i = 0; i < users.length(); i++)
			if (users.getJSONObject(i).getInt("id") == id)
				return users.getJSONObject(i);
		return null;
	}

	/** The message of the app's dialog shown last, or "" when there is none. */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof LoadingDialog && dialog.isShowing() ? ((LoadingDialog) dialog).url.getText().toString() : "";
	}

	/** What the server answers at this URL, as the device's HTTP stack (with the app's cookies) fetches it. */
	public static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** The texts a view shows, each in [brackets], in layout order; hidden views are skipped. */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		String s = view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			s += texts(((ViewGroup) view).getChildAt(i));
		return s;
	}

	/** Taps the button with this text in the app's dialog shown last. */
	public static void clickDialogButton(String text) {
		Button button = findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		if (button == null)
			fail("no button " + text + " in the dialog");
		button.performClick();
	}

	private static Button findButton(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text) && view.getVisibility() == View.VISIBLE)
			return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = findButton(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}
}
