/*
 * Shows the user's coin balance and five exchange rows: newbie Q coin, Q coin, mobile card, Alipay
 * and cash. onCreate sets the row labels and icons once. Every onResume shows the loading state
 * and fetches the account through ExchangeUserCallback. showBalance writes the balance text and
 * gives each row a listener carrying the parsed balance. The newbie row stays visible only while
 * the "settled" preference holds "0".
 */
package com.lantano;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.model.UserAccount;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppState;
import com.lantano.utils.CommonUtils;

public class NewExchangeActivity extends BaseActivity {
	/**
	 * Account whose credit string feeds showBalance; it must be assigned before that method runs.
	 */
	UserAccount user;
	TextView creditsText;
	View newbieRow;
	View newbieSplit;

	View qqRow;
	View mobileCardRow;
	View alipayRow;
	View cashRow;

	// Shows the balance and binds the exchange rows with it
	static void showBalance(NewExchangeActivity activity) {
		activity.creditsText.setText(Html.fromHtml("余额："
				+ CommonUtils.highlight(activity.user.credit + "蚁币")
				+ "<br />汇率：100蚁币 = 1元人民币"));
		// An empty credit or the literal string "null" counts as 0. A credit of "1250" gives a
		// balance of 1250, which the rate shown above values at 12.5 yuan.
		int balance;
		if (!activity.user.credit.equals("") && !activity.user.credit.equals("null")) {
			balance = Integer.parseInt(activity.user.credit);
		} else {
			balance = 0;
		}
		// Each listener receives the balance as a value, so the rows act on the amount known at
		// this call until showBalance runs again and replaces them.
		activity.newbieRow.setOnClickListener(new NewbieExchangeListener(activity, balance));
		activity.qqRow.setOnClickListener(new QqExchangeListener(activity, balance));
		activity.mobileCardRow.setOnClickListener(new MobileCardExchangeListener(activity, balance));
		activity.alipayRow.setOnClickListener(new AlipayExchangeListener(activity, balance));
		activity.cashRow.setOnClickListener(new CashExchangeListener(activity, balance));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newexchange);

		setTopbarTitle("蚁族 - 兑换蚁币");
		setBackButton();
		setItemTitleWithAvatar("兑换蚁币", "蚁币可兑换成Q币、话费、支付宝和现金！", R.drawable.ic_launcher);
		PageTracker.onPageOpened(3, context);
		
		creditsText = (TextView)findViewById(R.id.exchange_area_top_credits);
		
		newbieSplit = findViewById(R.id.ex00split);
		newbieRow = findViewById(R.id.ex00);
		// applyLoginResponse in SplashActivity stores "0" here for unsettled users and removes the
		// key otherwise. Any value other than "0" hides both the newbie row and its divider, so
		// only unsettled users see them.
		String settled = AppState.getPref(context, "settled");
		if(!settled.equals("0")){
			newbieRow.setVisibility(View.GONE);
			newbieSplit.setVisibility(View.GONE);
		}
		qqRow = findViewById(R.id.ex01);
		mobileCardRow = findViewById(R.id.ex02);
		alipayRow = findViewById(R.id.ex03);
		cashRow = findViewById(R.id.ex04);
		

        ((ImageView)qqRow.findViewById(R.id.list_item_simple_avatar)).setImageResource(R.drawable.icon_qq);
        ((ImageView)mobileCardRow.findViewById(R.id.list_item_simple_avatar)).setImageResource(R.drawable.icon_mobilecard);
        ((ImageView)alipayRow.findViewById(R.id.list_item_simple_avatar)).setImageResource(R.drawable.icon_alipay);
        ((ImageView)cashRow.findViewById(R.id.list_item_simple_avatar)).setImageResource(R.drawable.icon_cash);

        ((TextView)qqRow.findViewById(R.id.list_item_simple_text)).setText("Q币，500蚁币起");
        ((TextView)mobileCardRow.findViewById(R.id.list_item_simple_text)).setText("话费，1000蚁币起");
        ((TextView)alipayRow.findViewById(R.id.list_item_simple_text)).setText("支付宝，1000蚁币起");
        ((TextView)cashRow.findViewById(R.id.list_item_simple_text)).setText("现金，5000蚁币起");

        ((TextView)qqRow.findViewById(R.id.list_item_simple_text)).setTextAppearance(context, R.style.text_mid_black);
        ((TextView)mobileCardRow.findViewById(R.id.list_item_simple_text)).setTextAppearance(context, R.style.text_mid_black);;
        ((TextView)alipayRow.findViewById(R.id.list_item_simple_text)).setTextAppearance(context, R.style.text_mid_black);;
        ((TextView)cashRow.findViewById(R.id.list_item_simple_text)).setTextAppearance(context, R.style.text_mid_black);;
        
        ((ImageView)newbieRow.findViewById(R.id.list_item_simple_avatar)).setImageResource(R.drawable.icon_qq);
        ((TextView)newbieRow.findViewById(R.id.list_item_simple_text)).setText(Html.fromHtml(CommonUtils.highlight("Q币，新手兑换，100蚁币起")));
        ((TextView)newbieRow.findViewById(R.id.list_item_simple_text)).setTextAppearance(context, R.style.text_mid_black);;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, not only at creation, so the balance is fetched again each time
		// the screen returns to the front.
		showLoading(true);
		
		ApiClient.fetchAccount(context, new ExchangeUserCallback(this));
	}
}
