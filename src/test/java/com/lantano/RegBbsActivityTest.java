/*
 * Takes the forum registration screen through logon, e-mail check and registration for user 10003,
 * whose e-mail is not yet checked, against a fresh stub server. openSignedOn opens the screen
 * before any session exists, follows the logon screen it starts, and returns the registration
 * screen the logon starts next, once the account's e-mail has loaded. register waits until the
 * stub server has an answer for the screen's captcha token, then fills in the password and answer
 * and submits. lastMail reads the newest mail the server recorded. The tests check that the mail
 * must be verified first, that following its link verifies it, and that only a right password and
 * captcha mark the forum account on the server.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.passwordLogon;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.serverUser;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lantano.server.StubServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegBbsActivityTest {

	/** User 10003 (e-mail not yet checked) opens the left menu's forum registration, logging on on the way. */
	static RegBbsActivity openSignedOn() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000003");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegBbsActivity.class);
		BaseActivity.putInAnimationExtra(intent);
		// The first screen's next started intent leads to the logon screen. The password logon's
		// own next intent is the registration screen that gets returned.
		LoginActivity login = (LoginActivity) passwordLogon(nextStarted(open(intent)), "abc123");
		RegBbsActivity reg = (RegBbsActivity) open(nextStarted(login));
		// The e-mail field filling in with the account's address shows the account data has
		// arrived.
		waitFor("the account", () -> reg.emailEdit.getText().toString().equals("wei@mail.example"));
		return reg;
	}

	static void register(RegBbsActivity reg, String password) throws Exception {
		// The token is read from the screen, and the answer from the stub server, so the test
		// never has to read the captcha image.
		waitFor("the captcha", () -> StubServer.captchaAnswer(reg.captchaToken) != null);
		reg.passwordEdit.setText(password);
		reg.captchaEdit.setText(StubServer.captchaAnswer(reg.captchaToken));
		reg.submitButton.performClick();
	}

	static JSONObject lastMail() throws Exception {
		JSONArray mails = serverList("mails");
		// The last entry is the newest. An empty list makes getJSONObject(-1) throw, so a mail
		// must have been sent first.
		return mails.getJSONObject(mails.length() - 1);
	}

	@Test
	public void checksTheMailThenRegistersTheForumAccount() throws Exception {
		RegBbsActivity reg = openSignedOn();
		// The nickname comes from the account and cannot be edited.
		assertEquals("蚁上尉", reg.nicknameEdit.getText().toString());
		assertFalse(reg.nicknameEdit.isEnabled());
		// The button first reads as a verify button. After the mail is sent it changes to refresh,
		// as the wait below checks.
		assertEquals("验证", reg.refreshButton.getText().toString());

		reg.refreshButton.performClick();
		waitFor("the verify mail", () -> dialogText().startsWith("请留意有没有收到来自星河乐园的验证邮件"));
		clickDialogButton("确定");
		JSONObject mail = lastMail();
		assertEquals("verify", mail.getString("kind"));
		assertEquals("wei@mail.example", mail.getString("to"));
		waitFor("the refresh button", () -> reg.refreshButton.getText().toString().equals("刷新")
				&& reg.refreshButton.getVisibility() == View.VISIBLE);

		// The user follows the mail's link.
		assertEquals(200, ((HttpURLConnection) new URL(mail.getString("link")).openConnection()).getResponseCode());
		reg.refreshButton.performClick();
		waitFor("the check", () -> dialogText().equals("邮箱验证成功，可继续下一步！"));
		clickDialogButton("确定");
		// Once the address is verified the refresh button is hidden, leaving only registration.
		assertEquals(View.GONE, reg.refreshButton.getVisibility());

		register(reg, "abc123");
		waitFor("the forum account", () -> dialogText().startsWith("论坛账号已注册成功"));
		// The server's ucSync flag on the user records the forum registration.
		assertTrue(serverUser(10003).optBoolean("ucSync"));
		clickDialogButton("关闭");
		// Closing the success dialog also finishes the screen.
		assertTrue(reg.isFinishing());
	}

	@Test
	public void registrationWaitsForTheMailCheckAndTheRightPassword() throws Exception {
		RegBbsActivity reg = openSignedOn();
		// Checked at once with no wait, so the refusal is shown without a server call.
		reg.submitButton.performClick();
		assertEquals("请先验证邮箱。", dialogText());
		clickDialogButton("确定");

		reg.refreshButton.performClick();
		waitFor("the verify mail", () -> dialogText().startsWith("请留意"));
		clickDialogButton("确定");
		waitFor("the refresh button", () -> reg.refreshButton.getVisibility() == View.VISIBLE);
		// Refreshing before the link is followed finds the address still unchecked.
		reg.refreshButton.performClick();
		waitFor("the unchecked address", () -> dialogText().equals("邮箱还没验证好？再点刷新试试"));
		clickDialogButton("确定");
		// The refresh before the link was followed left the user inactive on the server.
		assertFalse(serverUser(10003).optBoolean("active"));

		// Reading and closing the link's stream sends the same GET that following the link does.
		new URL(lastMail().getString("link")).openConnection().getInputStream().close();
		reg.refreshButton.performClick();
		waitFor("the check", () -> dialogText().startsWith("邮箱验证成功"));
		clickDialogButton("确定");
		// The refusal of an empty password is asserted without waiting, so the screen rejects it
		// before any request.
		register(reg, "");
		assertEquals("请输入密码和验证码", dialogText());
		clickDialogButton("确定");
		register(reg, "wrong1");
		waitFor("the refusal", () -> dialogText().equals("密码或验证码有误"));
		clickDialogButton("确定");
		// A refused attempt clears the captcha field, so the next try needs a new answer, and the
		// server flag stays unset.
		assertEquals("", reg.captchaEdit.getText().toString());
		assertFalse(serverUser(10003).optBoolean("ucSync"));
	}
}
