package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.deviceLogon;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.passwordLogon;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

	final Context app = RuntimeEnvironment.getApplication();

	static TextView find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void logsOutFromTheMenuAndTheNextStartKeepsTheUser() throws Exception {
		AppTestSupport.freshServer();
		// Messages off: no poll meets the ended session and logs the device on again behind the user's taps.
		SettingsActivity.setFlag(true, SettingsActivity.noMessageKey);
		deviceLogon("a0000000000001");
		LoginActivity login = (LoginActivity) passwordLogon(new Intent(app, LoginActivity.class), "123456");
		waitFor("the logon", () -> login.isFinishing());
		assertTrue(SessionPrefs.isReady());

		ActivityController<SlideMainActivity> main = Robolectric.buildActivity(SlideMainActivity.class,
				new Intent(app, SlideMainActivity.class)).setup();
		View window = main.get().getWindow().getDecorView();
		waitFor("the right menu", () -> find(window, "修改密码") != null);
		// Coming back to the main screen puts the session's state on the login tile.
		main.pause().resume();
		TextView tile = find(window, "退出登录");
		View button = tile;
		while (!button.hasOnClickListeners())
			button = (View) button.getParent();
		button.performClick();
		assertTrue(dialogText().startsWith("要退出登录吗？"));
		clickDialogButton("确定");
		// The tile changes when the request ends; the session is dropped just after.
		waitFor("the logout", () -> tile.getText().toString().equals("登录") && !SessionPrefs.isReady());
		// The tile now opens the login screen (the account still has its password), where the password signs on again.
		button.performClick();
		Intent loginScreen = nextStarted(main.get());
		assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
		LoginActivity relogin = (LoginActivity) passwordLogon(loginScreen, "123456");
		waitFor("the logon again", () -> relogin.isFinishing() && SessionPrefs.isReady());
		// And off again, for the next start below.
		main.pause().resume();
		button.performClick();
		clickDialogButton("确定");
		waitFor("the logout", () -> tile.getText().toString().equals("登录") && !SessionPrefs.isReady());

		// Signed off, the profile tile's screen goes to the login screen.
		Intent next = nextStarted(open(new Intent(app, ProfileActivity.class)));
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(SessionPrefs.isReady());
		// The next start keeps the device's user; its password is asked for again.
		deviceLogon("a0000000000001");
		assertFalse(SessionPrefs.isReady());
		assertTrue(SessionPrefs.isLoggedIn());
		assertEquals("10001", SessionPrefs.getUserId(app));
		LoginActivity again = (LoginActivity) open(new Intent(app, LoginActivity.class));
		assertEquals("用户ID：10001", ((TextView) again.findViewById(R.id.userid)).getText().toString());
	}

	@Test
	public void aNewDeviceGetsAnAccountThatTheNextStartRestores() throws Exception {
		AppTestSupport.freshServer();
		int users = serverList("users").length();
		deviceLogon("a0000000000099");
		assertEquals(users + 1, serverList("users").length());
		String id = String.valueOf(serverList("users").getJSONObject(users).getInt("id"));
		assertEquals(id, SessionPrefs.getUserId(app));
		// Without a password, the device alone signs the account on.
		assertTrue(SessionPrefs.isReady());
		assertFalse(SessionPrefs.isLoggedIn());

		deviceLogon("a0000000000099");
		assertEquals(users + 1, serverList("users").length());
		assertEquals(id, SessionPrefs.getUserId(app));
		assertTrue(SessionPrefs.isReady());
	}
}
