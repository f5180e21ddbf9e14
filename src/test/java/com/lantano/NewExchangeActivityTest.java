/*
 * Opens the exchange screen from its manifest entry as user 10001 and spends coins on a mobile
 * top-up. The test goes from the mobile card tile to the detail screen, picks the 30 amount and
 * confirms the dialog. It then checks the server: the balance drops from 12000 to 9000, and the
 * newest settle record is phone with amount 30.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.openExchangeDetail;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.serverUser;
import static com.lantano.AppTestSupport.waitFor;
import static com.lantano.ExchangeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exchange screen that nothing in the code opens, started from its manifest declaration, and the mobile card's amount choice. */
@RunWith(RobolectricTestRunner.class)
public class NewExchangeActivityTest {

	/** Logs the device of user 10001 on and opens the screen from its manifest declaration; waits for the balance. */
	static NewExchangeActivity openExchange() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000001");
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, NewExchangeActivity.class);
		app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		NewExchangeActivity screen = (NewExchangeActivity) open(intent);
		// The balance arrives from the server after the screen opens, so this wait guards every
		// later read; 12000 is user 10001's seeded coin count.
		waitFor("the balance", () -> text(screen, R.id.exchange_area_top_credits).startsWith("余额：12000蚁币"));
		return screen;
	}

	@Test
	public void mobileCardAmountChoiceIsConfirmedAndSpendsTheCoinsOnTheServer() throws Exception {
		NewExchangeActivity screen = openExchange();
		screen.findViewById(R.id.ex02).performClick();
		NewExchangeDetailActivity detail = openExchangeDetail(screen, "123456");
		// For a mobile card the free input area is hidden; the amount comes from fixed buttons and
		// the phone number from the account.
		assertEquals(View.GONE, detail.findViewById(R.id.exchange_detail_inputarea).getVisibility());
		assertEquals("您的手机号码：13800000001", text(detail, R.id.exchange_detail_spec_phone));

		detail.findViewById(R.id.exchange_detail_spec_btn30).performClick();
		assertEquals("手机号码：13800000001\n\n3000个蚁币充值30元话费", dialogText());
		clickDialogButton("确定");
		waitFor("the server's answer", () -> dialogText().equals("兑换请求已提交，共消耗3000蚁币。"));
		// 12000 − 3000 = 9000, so the server spent exactly the amount the dialog named.
		assertEquals(9000, serverUser(10001).getInt("coins"));
		JSONArray settles = serverList("settles");
		JSONObject settle = settles.getJSONObject(settles.length() - 1);
		// Joining type and amount into one string checks both fields of the latest settle in a
		// single equality.
		assertEquals("phone30", settle.getString("creditType") + settle.getInt("amount"));
		clickDialogButton("确定");
		// The second confirm, on the server's answer, closes the detail screen.
		assertTrue(detail.isFinishing());
	}
}
