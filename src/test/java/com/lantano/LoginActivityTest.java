package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.deviceLogon;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.passwordLogon;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lantano.server.StubServer;
import com.lantano.utils.SessionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		AppTestSupport.freshServer();
		// User 10001 has a password, so the start's device logon does not sign on.
		deviceLogon("a0000000000001");
	}

	static void type(LoginActivity login, String password, String captcha) {
		((EditText) login.findViewById(R.id.edit0)).setText(password);
		((EditText) login.findViewById(R.id.edit1)).setText(captcha);
		login.findViewById(R.id.btn0).performClick();
	}

	@Test
	public void wrongPasswordIsRefusedWithAFreshCaptchaAndTheRightOneLogsOn() throws Exception {
		assertFalse(SessionPrefs.isReady());
		// The profile sends a signed-off user to the login screen, which comes back to it.
		ProfileActivity first = (ProfileActivity) open(new Intent(app, ProfileActivity.class));
		LoginActivity login = (LoginActivity) passwordLogon(nextStarted(first), "654321");
		assertEquals("用户ID：10001", ((TextView) login.findViewById(R.id.userid)).getText().toString());

		waitFor("the refusal", () -> dialogText().equals("密码或验证码有误"));
		clickDialogButton("确定");
		// The server dropped the used captcha: an answer for the token means a new one was drawn.
		waitFor("a fresh captcha", () -> StubServer.captchaAnswer(login.captchaId) != null && login.captchaImage.getDrawable() != null);
		assertEquals("", login.captchaEdit.getText().toString());
		assertFalse(SessionPrefs.isReady());

		type(login, "123456", StubServer.captchaAnswer(login.captchaId));
		Intent back = nextStarted(login);
		// The logon's answer starts the next screen and then closes the login screen, on its own thread.
		waitFor("the login screen to close", () -> login.isFinishing());
		assertTrue(SessionPrefs.isReady());
		// Signed on, the profile now gets the account's data from the server.
		ProfileActivity profile = (ProfileActivity) open(back);
		waitFor("the profile", () -> profile.qqEdit.getText().toString().equals("10001001"));
	}

	@Test
	public void emptyFieldsAreRefusedAndAnAccountWithoutPasswordIsSentToSetOne() throws Exception {
		// As the right menu's login tile opens it.
		LoginActivity login = (LoginActivity) open(new Intent(app, LoginActivity.class));
		waitFor("the captcha", () -> StubServer.captchaAnswer(login.captchaId) != null);
		String answer = StubServer.captchaAnswer(login.captchaId);
		String[][] inputs = {{"", answer}, {"   ", answer}, {"123456", ""}};
		for (String[] in : inputs) {
			type(login, in[0], in[1]);
			assertEquals("请输入密码和验证码", dialogText());
			clickDialogButton("确定");
		}
		// Nothing was sent: the captcha is still unused on the server.
		assertEquals(answer, StubServer.captchaAnswer(login.captchaId));
		assertFalse(SessionPrefs.isReady());

		// User 10004 has no password: the login screen hands over to setting one.
		deviceLogon("a0000000000004");
		LoginActivity noPassword = (LoginActivity) open(new Intent(app, LoginActivity.class));
		Intent next = nextStarted(noPassword);
		assertEquals(PasswordSetActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("firstReset", false));
		assertTrue(noPassword.isFinishing());
	}
}
