/*
 * Checks that the exchange detail screen refuses bad amounts itself, and that it shows a refusal
 * coming from the server. The first test opens the exchange screen through NewExchangeActivityTest
 * and compares the settle count and user 10001's coins before and after, so any request that
 * reached the server would show. The second test logs on user 10003 and waits for the server's
 * refusal dialog.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.openExchangeDetail;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.serverUser;
import static com.lantano.AppTestSupport.waitFor;
import static com.lantano.ExchangeFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lantano.slidingmenu.SlideMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wrong amounts refused on the exchange detail screen, and the server's refusal shown. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRefusalsTest {

	@Test
	public void wrongAmountsAreRefusedAndNothingReachesTheServer() throws Exception {
		NewExchangeActivity screen = NewExchangeActivityTest.openExchange();
		// Settle count before any click, compared at the end to show that no exchange was
		// recorded.
		int settles = serverList("settles").length();
		screen.findViewById(R.id.ex01).performClick();
		NewExchangeDetailActivity detail = openExchangeDetail(screen, "123456");
		EditText amount = (EditText) detail.findViewById(R.id.exchange_detail_edit2);
		// A click with the amount left empty is refused before any minimum check.
		detail.findViewById(R.id.exchange_detail_btn).performClick();
		assertEquals("请输入正确的数量", dialogText());
		amount.setText("3");
		detail.findViewById(R.id.exchange_detail_btn).performClick();
		assertEquals("您兑换的数量少于5", dialogText());
		// 12000 coins buy at most 120: a larger amount is taken back as it is typed.
		amount.setText("121");
		// The field keeps the last valid amount, 3, and the info line still shows its cost of 3 ×
		// 100 = 300 coins.
		assertEquals("3", amount.getText().toString());
		assertEquals("300蚁币兑换3个Q币", text(detail, R.id.exchange_detail_info2));

		screen.findViewById(R.id.ex02).performClick();
		NewExchangeDetailActivity mobile = openExchangeDetail(screen, "123456");
		// The 300 button of the ex02 row is refused; the settle count and the 12000 coins stay
		// unchanged.
		mobile.findViewById(R.id.exchange_detail_spec_btn300).performClick();
		assertEquals("余额不足", dialogText());
		assertEquals(settles, serverList("settles").length());
		assertEquals(12000, serverUser(10001).getInt("coins"));
	}

	@Test
	public void serverRefusalForMissingAccountDetailsIsShown() throws Exception {
		AppTestSupport.freshServer();
		// User 10003 has a password and 800 coins but no QQ number.
		AppTestSupport.deviceLogon("a0000000000003");
		SlideMainActivity main = AppTestSupport.openMain();
		main.findViewById(R.id.bottom_btn4).performClick();
		waitFor("the balance", () -> text(main, R.id.exchange_area_top_credits).startsWith("余额：800蚁币"));
		main.findViewById(R.id.ex01).performClick();
		NewExchangeDetailActivity detail = openExchangeDetail(main, "abc123");
		((EditText) detail.findViewById(R.id.exchange_detail_edit2)).setText("5");
		detail.findViewById(R.id.exchange_detail_btn).performClick();
		clickDialogButton("确定");
		// The refusal is polled because it arrives only after the request; the balance check then
		// shows that the server took no coins.
		waitFor("the refusal", () -> dialogText().equals("缺少QQ号码信息，请补充个人信息。"));
		assertEquals(800, serverUser(10003).getInt("coins"));
	}
}
