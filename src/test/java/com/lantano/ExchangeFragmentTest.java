/*
 * Tests the exchange tab of the main screen against the test server. openExchangeTab logs a device
 * on and waits for the server's balance to reach the tab. The tests then click rows: exchange
 * fills the detail screen's amount, confirms it and returns the confirmation text, which each pass
 * checks against the account, the coin cost and the unit. After each exchange, the server's user
 * record and settle list are read to show the coins were spent.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.openExchangeDetail;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.serverUser;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantano.slidingmenu.SlideMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exchange tab of the main screen, its rows and the detail screen they open. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFragmentTest {

	/**
	 * Set by openExchangeTab, which every test calls first.
	 */
	SlideMainActivity main;

	/** Logs the device on, opens the main screen's exchange tab and waits for the balance the server gives. */
	void openExchangeTab(String androidId, String coins) throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon(androidId);
		main = AppTestSupport.openMain();
		main.findViewById(R.id.bottom_btn4).performClick();
		// The balance arrives from the server asynchronously, so the tab is polled until its
		// credits text starts with the expected balance.
		waitFor("the balance", () -> text(main, R.id.exchange_area_top_credits).startsWith("余额：" + coins + "蚁币"));
	}

	static String text(Activity screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		// Returns an empty string when the id is not in the screen, so polling before the view
		// exists does not throw.
		return view == null ? "" : view.getText().toString();
	}

	/** Types the amount, confirms the exchange and waits for the server's answer; returns the confirmation's text. */
	static String exchange(NewExchangeDetailActivity detail, String amount) throws Exception {
		((EditText) detail.findViewById(R.id.exchange_detail_edit2)).setText(amount);
		detail.findViewById(R.id.exchange_detail_btn).performClick();
		// The confirmation's text is captured before 确定 is pressed, because the server's answer
		// then replaces it as the dialog text.
		String confirmation = dialogText();
		clickDialogButton("确定");
		waitFor("the server's answer", () -> dialogText().startsWith("兑换请求已提交"));
		return confirmation;
	}

	@Test
	public void eachTypedKindReachesItsDetailAndSpendsTheCoinsOnTheServer() throws Exception {
		// This device logs on as user 10001, whose 12000 coins are read back from
		// serverUser(10001).
		openExchangeTab("a0000000000001", "12000");
		// The newbie row shows only until the first exchange.
		int[] rows = {R.id.ex00, R.id.ex01, R.id.ex03, R.id.ex04};
		String[] prompts = {"请输入兑换Q币的数量，可兑换1～120个Q币", "请输入兑换Q币的数量，可兑换5～120个Q币",
				"请输入兑换支付宝金额，可兑换10～120元支付宝", "请输入兑换现金金额，可兑换50～120元现金"};
		String[] accounts = {"QQ号码：10001001", "QQ号码：10001001", "支付宝账号：bing@pay.example",
				"银行账号：6222000000000001\n银行户名：蚁小兵\n开户银行：工商银行"};
		String[] units = {"个Q币", "个Q币", "元支付宝", "元现金"};
		String[] types = {"qb", "qb", "alipay", "cash"};
		// Each unit costs 100 coins. For example, 20 yuan of alipay takes 2000 coins, so over the
		// four rows the balance falls 12000, 11900, 11400, 9400, 4400.
		int[] amounts = {1, 5, 20, 50};
		int coins = 12000;
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// openExchangeDetail is given "123456" here and null in the other test, for an account
			// without a password.
			NewExchangeDetailActivity detail = openExchangeDetail(main, "123456");
			assertEquals(prompts[i], text(detail, R.id.parts_itemtitle_text));
			String confirmation = exchange(detail, Integer.toString(amounts[i]));
			assertEquals(accounts[i] + "\n\n" + amounts[i] * 100 + "蚁币兑换" + amounts[i] + units[i], confirmation);
			assertEquals("兑换请求已提交，共消耗" + amounts[i] * 100 + "蚁币。", dialogText());
			coins -= amounts[i] * 100;
			assertEquals(coins, serverUser(10001).getInt("coins"));
			JSONArray settles = serverList("settles");
			JSONObject settle = settles.getJSONObject(settles.length() - 1);
			// The newest settle record must carry the row's type and the typed amount, compared as
			// one string such as qb1 or alipay20.
			assertEquals(types[i] + amounts[i], settle.getString("creditType") + settle.getInt("amount"));
			clickDialogButton("确定");
			// Confirming the server's answer closes the detail screen before the next row is
			// clicked.
			assertTrue(detail.isFinishing());
		}
		// After the first exchange the newbie row is hidden, yet clicking it still shows the
		// one-time refusal.
		main.findViewById(R.id.ex00).performClick();
		assertEquals("抱歉，您刚才已经兑换过了，1Q币仅限兑换一次", dialogText());
		assertEquals(View.GONE, main.findViewById(R.id.ex00).getVisibility());
	}

	@Test
	public void rowsAboveTheBalanceAreRefusedAndAnAccountWithoutPasswordNeedsNoLogin() throws Exception {
		openExchangeTab("a0000000000002", "300");
		main.findViewById(R.id.ex01).performClick();
		// At 100 coins a unit, ex01's minimum of 5 costs 500 coins, more than the 300 held, so the
		// row refuses and no screen is started.
		assertEquals("抱歉，您的蚁币不够", dialogText());
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.ex00).performClick();
		NewExchangeDetailActivity detail = openExchangeDetail(main, null);
		// With 300 coins at 100 a unit, the newbie row's upper limit falls to 3.
		assertEquals("请输入兑换Q币的数量，可兑换1～3个Q币", text(detail, R.id.parts_itemtitle_text));
	}
}
