/*
 * Tests the password screen in its two modes. In one, user 10001 changes the password from the
 * profile after a password logon; in the other, user 10004, which has none, is sent there by the
 * login screen to set its first one. submit() fills the fields, answers the captcha from the stub
 * server's record, and returns the dialog text after dismissing it. Each case then checks the
 * message and the password stored on the server.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.deviceLogon;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.passwordLogon;
import static com.lantano.AppTestSupport.serverUser;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantano.server.StubServer;
import com.lantano.utils.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordSetActivityTest {

	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Fills the screen's fields: edit1 the old password (hidden when there is none), edit2 the new
	 * one, edit3 the new one again, edit4 the captcha; submits and returns the message shown.
	 */
	static String submit(PasswordSetActivity screen, String old, String fresh, String again, boolean rightCaptcha) throws Exception {
		// The captcha token comes from the server after the screen opens, and no right answer can
		// be typed until the server holds one for it.
		waitFor("the captcha", () -> StubServer.captchaAnswer(screen.captchaToken) != null);
		((EditText) screen.findViewById(R.id.edit1)).setText(old);
		((EditText) screen.findViewById(R.id.edit2)).setText(fresh);
		((EditText) screen.findViewById(R.id.edit3)).setText(again);
		((EditText) screen.findViewById(R.id.edit4)).setText(rightCaptcha ? StubServer.captchaAnswer(screen.captchaToken) : "x");
		screen.findViewById(R.id.btn0).performClick();
		// The answer comes back from a network call, so the wait lasts until some dialog text
		// shows; an empty text means no dialog yet.
		waitFor("the answer", () -> !dialogText().equals(""));
		String message = dialogText();
		clickDialogButton("确定");
		return message;
	}

	@Test
	public void changesThePasswordFromTheProfile() throws Exception {
		AppTestSupport.freshServer();
		deviceLogon("a0000000000001");
		LoginActivity login = (LoginActivity) passwordLogon(new Intent(app, LoginActivity.class), "123456");
		waitFor("the logon", () -> login.isFinishing());
		ProfileActivity profile = (ProfileActivity) open(new Intent(app, ProfileActivity.class));
		waitFor("the profile", () -> profile.qqEdit.getText().length() > 0);
		profile.findViewById(R.id.btn_reset).performClick();
		PasswordSetActivity screen = (PasswordSetActivity) open(nextStarted(profile));
		assertEquals("修改密码", ((TextView) screen.findViewById(R.id.topbar_title)).getText().toString());

		assertEquals("原密码有误", submit(screen, "nottheold", "abcdef", "abcdef", true));
		// A refused change clears the captcha field, as the login screen does after a wrong
		// password.
		assertEquals("", screen.captchaEdit.getText().toString());
		assertEquals("两次输入的密码不一致", submit(screen, "123456", "abcdef", "abcdeg", true));
		// Neither refusal reached the stored password, which is still the seeded one.
		assertEquals("123456", serverUser(10001).getString("pwd"));

		assertEquals("密码修改成功！", submit(screen, "123456", "abcdef", "abcdef", true));
		assertEquals("abcdef", serverUser(10001).getString("pwd"));
		// A successful change closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anAccountWithoutPasswordSetsItsFirstOne() throws Exception {
		AppTestSupport.freshServer();
		deviceLogon("a0000000000004");
		// Before a password is set, the session does not count as logged in; it does after the
		// success below.
		assertFalse(SessionPrefs.isLoggedIn());
		LoginActivity login = (LoginActivity) open(new Intent(app, LoginActivity.class));
		PasswordSetActivity screen = (PasswordSetActivity) open(nextStarted(login));
		assertEquals("设置密码", ((TextView) screen.findViewById(R.id.topbar_title)).getText().toString());
		// With no old password the old-password field is hidden, and submit() passes "" for it.
		assertEquals(View.GONE, screen.findViewById(R.id.edit1).getVisibility());

		assertEquals("验证码有误", submit(screen, "", "qwerty", "qwerty", false));
		// "qwe" has three characters and is refused even with the right captcha; nothing is
		// stored.
		assertEquals("新密码至少6位", submit(screen, "", "qwe", "qwe", true));
		assertEquals("", serverUser(10004).getString("pwd"));
		assertEquals("密码修改成功！", submit(screen, "", "qwerty", "qwerty", true));
		assertEquals("qwerty", serverUser(10004).getString("pwd"));
		assertTrue(SessionPrefs.isLoggedIn());
	}
}
