/*
 * Tests the profile screen against the stub server. The screen loads the account's fields, sends
 * edits back on commit and shows the server's answer in a dialog. User 10001 signs on with its
 * password first, while 10004, which has no password, is signed on by the device logon alone.
 * After each save the checks read the stored user and the server's mail list.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.deviceLogon;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.passwordLogon;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.serverUser;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	final Context app = RuntimeEnvironment.getApplication();

	/** Opens the right menu's profile tile, as the signed-on user. */
	ProfileActivity openProfile() throws Exception {
		ProfileActivity profile = (ProfileActivity) open(new Intent(app, ProfileActivity.class));
		// The test waits for the commit button's listener as its sign that the profile's data has
		// arrived.
		waitFor("the profile", () -> profile.commitButton.hasOnClickListeners());
		return profile;
	}

	@Test
	public void showsTheServersDataAndSavesEdits() throws Exception {
		AppTestSupport.freshServer();
		deviceLogon("a0000000000001");
		LoginActivity login = (LoginActivity) passwordLogon(new Intent(app, LoginActivity.class), "123456");
		// The login screen closes on its own thread after the logon, so the session is ready only
		// once it is finishing.
		waitFor("the logon", () -> login.isFinishing());
		ProfileActivity profile = openProfile();
		assertEquals("蚁小兵", profile.nicknameEdit.getText().toString());
		// A nickname is set once only.
		assertFalse(profile.nicknameEdit.isEnabled());
		assertEquals("10001001", profile.qqEdit.getText().toString());
		assertEquals("13800000001", profile.phoneEdit.getText().toString());
		assertEquals("bing@mail.example", profile.emailEdit.getText().toString());
		assertEquals("bing@pay.example", profile.alipayEdit.getText().toString());
		assertEquals("工商银行", profile.bankEdit.getText().toString());
		assertEquals("6222000000000001", profile.bankAccountEdit.getText().toString());
		assertEquals("蚁小兵", profile.bankHolderEdit.getText().toString());
		// The phone, QQ and bank account fields bring up the number keyboard.
		assertEquals(InputType.TYPE_CLASS_NUMBER, profile.phoneEdit.getInputType());
		assertEquals(InputType.TYPE_CLASS_NUMBER, profile.qqEdit.getInputType());
		assertEquals(InputType.TYPE_CLASS_NUMBER, profile.bankAccountEdit.getInputType());

		profile.qqEdit.setText("12345678");
		profile.bankEdit.setText("建设银行");
		profile.commitButton.performClick();
		// The e-mail is checked already, so no hint about a verify mail follows.
		waitFor("the save", () -> dialogText().equals("个人资料已保存！"));
		assertEquals("12345678", serverUser(10001).getString("qq"));
		assertEquals("建设银行", serverUser(10001).getString("bank"));
		// The unchanged mobile number is still the seeded one after the save.
		assertEquals("13800000001", serverUser(10001).getString("mobile"));
		clickDialogButton("确定");
		// Confirming a successful save closes the screen.
		assertTrue(profile.isFinishing());
	}

	@Test
	public void serverRefusalIsShownAndANewMailGetsAVerifyMail() throws Exception {
		AppTestSupport.freshServer();
		// User 10004 has no password: the start signs it on.
		deviceLogon("a0000000000004");
		ProfileActivity profile = openProfile();
		// "12" is too short a QQ number, and the server refuses it.
		profile.qqEdit.setText("12");
		profile.commitButton.performClick();
		// The server's message carries HTML; the screen shows its text.
		waitFor("the refusal", () -> dialogText().equals("QQ号码格式不正确"));
		clickDialogButton("确定");
		// A refusal keeps the screen open, and the server stores nothing.
		assertFalse(profile.isFinishing());
		assertEquals("", serverUser(10004).optString("qq"));

		profile.qqEdit.setText("40000004");
		// A new e-mail address, unlike 10001's checked one, makes the server queue a verify mail,
		// and the saved dialog adds a hint about it.
		profile.emailEdit.setText("xin@mail.example");
		profile.commitButton.performClick();
		waitFor("the save", () -> dialogText().startsWith("个人资料已保存！\n\n温馨提示：请留意邮箱是否收到来自星河乐园的验证邮件"));
		assertEquals("xin@mail.example", serverUser(10004).getString("email"));
		JSONArray mails = serverList("mails");
		// The newest mail must be a verify mail sent to the new address.
		assertEquals("verify", mails.getJSONObject(mails.length() - 1).getString("kind"));
		assertEquals("xin@mail.example", mails.getJSONObject(mails.length() - 1).getString("to"));
	}
}
