/*
 * Covers account rebinding on ResetActivity, the forgotten-password and password-reset mails, and
 * the rebind prompt for a re-flashed phone, with a fresh stub server and user 10001 logged on by
 * device before each test. openReset, and the recreation test, put the stored logon's Data field
 * into SessionPrefs.payload before ResetActivity starts. lastMail returns the server's newest
 * mail, or null when none was sent. The tests check the mails' kind, user and address, the
 * refusals of empty or wrong input, and how the rebind count on the server changes. The last test
 * shows a known device id with a new second id being asked to rebind, and then moved to the new
 * id.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.deviceLogon;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.serverUser;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.telephony.TelephonyManager;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lantano.server.StubServer;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {

	/**
	 * The Robolectric application, used for intents, UserSession and system services.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		AppTestSupport.freshServer();
		deviceLogon("a0000000000001");
	}

	/** As the menus open it: the start logon's Data goes to the screen through the payload. */
	ResetActivity openReset() throws Exception {
		// Must be set before open, since the screen's user id text is built from it.
		SessionPrefs.payload = ApiClient.getJsonField(UserSession.getInstance(app).getUserId(), "Data");
		return (ResetActivity) open(new Intent(app, ResetActivity.class));
	}

	static JSONObject lastMail() throws Exception {
		JSONArray mails = serverList("mails");
		// Unlike a bare getJSONObject(length - 1), this gives null on an empty list rather than
		// throwing.
		return mails.length() == 0 ? null : mails.getJSONObject(mails.length() - 1);
	}

	@Test
	public void forgottenPasswordLinkMailsARebindLink() throws Exception {
		ResetActivity reset = openReset();
		assertEquals("用户ID：10001", reset.userIdText.getText().toString());
		Spanned hint = (Spanned) reset.forgotHint.getText();
		// The hint is styled text; its first ClickableSpan is the link.
		ClickableSpan[] links = hint.getSpans(0, hint.length(), ClickableSpan.class);
		assertEquals("忘记密码？请尝试通过邮件重新绑定", hint.toString());
		// Calling the span's onClick directly does what a tap on the link does, without touch
		// events.
		links[0].onClick(reset.forgotHint);

		waitFor("the mail", () -> dialogText().equals("重新绑定邮件已发送成功，请收取邮件进行操作"));
		JSONObject mail = lastMail();
		assertEquals("rebind", mail.getString("kind"));
		// The mail is for user 10001 and goes to that user's stored address.
		assertEquals(10001, mail.getInt("user"));
		assertEquals("bing@mail.example", mail.getString("to"));
		clickDialogButton("确定");
		assertTrue(reset.isFinishing());
	}

	// Recreated, as on a rotation, after it opened: the same user id shows.
	@Test
	public void recreatedScreenKeepsTheUserId() throws Exception {
		SessionPrefs.payload = ApiClient.getJsonField(UserSession.getInstance(app).getUserId(), "Data");
		// setup takes the activity through creation to resumed. recreate then destroys it and
		// builds it again, as on a rotation.
		ActivityController<ResetActivity> reset = Robolectric.buildActivity(ResetActivity.class, new Intent(app, ResetActivity.class)).setup();
		assertEquals("用户ID：10001", reset.get().userIdText.getText().toString());
		assertEquals("用户ID：10001", reset.recreate().get().userIdText.getText().toString());
	}

	@Test
	public void rebindRefusesEmptyOrWrongInputAndLoginMailsAPasswordReset() throws Exception {
		ResetActivity reset = openReset();
		// An empty submit is refused at once, before any captcha is even loaded.
		reset.submitButton.performClick();
		assertEquals("请输入密码和验证码", dialogText());
		clickDialogButton("确定");
		waitFor("the captcha", () -> StubServer.captchaAnswer(reset.captchaToken) != null);
		// A wrong password: the right one, 123456, is used in the last test.
		reset.passwordInput.setText("654321");
		reset.captchaInput.setText(StubServer.captchaAnswer(reset.captchaToken));
		reset.submitButton.performClick();
		waitFor("the refusal", () -> dialogText().equals("密码或验证码有误"));
		clickDialogButton("确定");
		assertEquals("", reset.captchaInput.getText().toString());
		assertFalse(reset.isFinishing());
		// The refused rebind left the count at 3. The successful rebind in the last test brings it
		// to 2, so only a rebind that succeeds uses one.
		assertEquals(3, serverUser(10001).getInt("rebinds"));

		// The login screen offers a reset mail to an account whose e-mail is checked.
		LoginActivity login = (LoginActivity) open(new Intent(app, LoginActivity.class));
		// btn1 is the reset-mail button, shown because user 10001's e-mail is checked.
		assertEquals(View.VISIBLE, login.findViewById(R.id.btn1).getVisibility());
		login.findViewById(R.id.btn1).performClick();
		waitFor("the reset mail", () -> dialogText().equals("密码重设邮件已发送成功，请收取邮件进行操作"));
		assertEquals("resetpwd", lastMail().getString("kind"));
		assertEquals("bing@mail.example", lastMail().getString("to"));
		clickDialogButton("确定");
		// Confirming the sent dialog also closes the login screen.
		assertTrue(login.isFinishing());

		// User 10003's e-mail is not checked: no reset button.
		deviceLogon("a0000000000003");
		// deviceLogon switches the stored session to user 10003, so this login screen is built for
		// that account.
		LoginActivity other = (LoginActivity) open(new Intent(app, LoginActivity.class));
		assertEquals(View.GONE, other.findViewById(R.id.btn1).getVisibility());
	}

	@Test
	public void findPasswordScreenShowsTheServersCaptcha() throws Exception {
		// Nothing in the app opens it: from its manifest declaration.
		FindPasswordActivity screen = (FindPasswordActivity) open(new Intent(app, FindPasswordActivity.class));
		// The image is loaded once its drawable is a bitmap; until then it can hold another
		// drawable.
		waitFor("the captcha", () -> screen.captchaImage.getDrawable() instanceof BitmapDrawable);
		// The server draws its captchas 100 x 36.
		assertEquals(100, ((BitmapDrawable) screen.captchaImage.getDrawable()).getBitmap().getWidth());
		assertEquals(36, ((BitmapDrawable) screen.captchaImage.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void aReflashedPhoneIsAskedToRebindAndMovesTheAccountWithThePassword() throws Exception {
		// User 10001's phone, flashed anew: the same IMEI, a new ANDROID_ID.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// The user count is taken before the new id opens the app, to prove below that no new
		// account was made for it.
		int users = serverList("users").length();
		SlideMainActivity main = AppTestSupport.laterOpen("b0000000000001");
		waitFor("the rebind prompt", () -> dialogText().equals("刷机了吧，请重新绑定账号。"));
		assertEquals(users, serverList("users").length());
		clickDialogButton("确定");
		// Confirming the prompt starts ResetActivity, which shows user 10001, the account tied to
		// this phone.
		ResetActivity reset = (ResetActivity) open(AppTestSupport.nextStarted(main));
		assertEquals("用户ID：10001", reset.userIdText.getText().toString());
		waitFor("the captcha", () -> StubServer.captchaAnswer(reset.captchaToken) != null);
		reset.passwordInput.setText("123456");
		reset.captchaInput.setText(StubServer.captchaAnswer(reset.captchaToken));
		reset.submitButton.performClick();
		// The message gives the binds left this month: 3 before, 2 after this one.
		waitFor("the rebind", () -> dialogText().equals("账号已重新绑定，本月剩余绑定次数为：2"));
		// The server's sw field now holds the new id, so the account has moved to it.
		assertEquals("b0000000000001", serverUser(10001).getString("sw"));
		assertEquals(2, serverUser(10001).getInt("rebinds"));
	}
}
