/*
 * Lets a logged-in user exchange account credit for one of five targets chosen by
 * userInfo.sequence, which indexes typeNames and typeRates. onCreate takes the account from
 * SessionPrefs.payload or the static lastUser, derives maxAmount from the credit, fills in the
 * prompts for that type and requests account info with ExchangeDetailCallback. bindActions wires
 * the free amount input, or for sequence 2 the fixed-amount buttons. confirmExchange checks an
 * amount against maxAmount before its dialog runs ExchangeConfirmCallback, and settleExchange
 * posts the settlement with ExchangeSubmitCallback.
 */
package com.lantano;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantano.model.UserAccount;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import dialog.MessageDialog;

import java.util.HashMap;

public class NewExchangeDetailActivity extends BaseActivity {
    
	private TextView infoTextView1;
	TextView infoTextView2;
	private EditText amountEdit1;
	EditText amountEdit2;
	
	Button submitButton;
	Button specButton10;
	Button specButton30;
	Button specButton50;
	Button specButton100;
	Button specButton300;
	private View inputArea;
	private View specArea;
	
	UserAccount userInfo;
	/**
	 * Static copy of the last account received, used when onCreate finds the payload already
	 * consumed.
	 */
	static UserAccount lastUser;
	String[] typeNames = { "qb", "qb", "phone", "alipay", "cash" };
	/**
	 * Lower bound shown in the prompt for each type, on the same index as typeNames, e.g. 10 for
	 * sequence 3.
	 */
	int[] typeRates = { 1, 5, 10, 10, 50 };
	int minValue, maxValue, maxAmount;
	String exchangeUnit;
	
	final void redirectToLogin() {
		// the login screen comes back to this activity after a successful login
		LoginActivity.nextClass = getClass();
		LoginActivity.launch(context, null);
	}
	
	void confirmExchange(String message, int amount) {
		// Amounts above maxAmount get the insufficient-balance message, and an equal amount
		// passes: with credit 2500, an amount of 25 is accepted and 26 is refused.
		if (maxAmount < amount) {
			MessageDialog.showMessage(context, "余额不足");
		} else {
			MessageDialog dialog = MessageDialog.create(context);
			// The message is parsed as HTML, so callers can pass markup.
			dialog.setMessage(Html.fromHtml(message));
			dialog.setTitle("请确认兑换信息");
			dialog.setPositiveButton("确定", new ExchangeConfirmCallback(this), true);
			dialog.setNegativeButton("取消", null, true);
			dialog.show();
		}
	}
	
	void settleExchange(String exchange, int use, int target) {
		// Example: exchange "phone", target 30 and use 3000 give apiBaseUrl +
		// "/client/settle?exchange=phone&for=30&use=3000".
		String url = ApiClient.apiBaseUrl + "/client/settle?exchange=" + exchange
				+ "&for=" + Integer.toString(target) + "&use=" + Integer.toString(use);
		// No form fields are sent because every value travels in the query string.
		ApiClient.postForm(context, url, "POST", (HashMap) null, new ExchangeSubmitCallback(this));
	}
	
	void bindActions() {
		amountEdit2.addTextChangedListener(new CoinAmountWatcher(this));
		submitButton.setOnClickListener(new ExchangeClickListener(this));
		// The fixed-amount buttons are shown and wired only for sequence 2, where onCreate hid the
		// free input area, and each button has its own listener.
		if (userInfo.sequence == 2) {
			specButton10.setVisibility(View.VISIBLE);
			specButton30.setVisibility(View.VISIBLE);
			specButton50.setVisibility(View.VISIBLE);
			specButton100.setVisibility(View.VISIBLE);
			specButton300.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.exchange_detail_spec_phone)).setText("您的手机号码：" + userInfo.mobile);
			specButton10.setOnClickListener(new RechargeClickListener(this));
			specButton30.setOnClickListener(new Exchange30ClickListener(this));
			specButton50.setOnClickListener(new Exchange50ClickListener(this));
			specButton100.setOnClickListener(new Exchange100ClickListener(this));
			specButton300.setOnClickListener(new Exchange300ClickListener(this));
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangedetail);
        
        this.userInfo = (UserAccount) SessionPrefs.payload;
        // A fresh payload replaces lastUser, and a null payload falls back to it. userInfo must be
        // non-null after this line because later lines dereference it.
        if (this.userInfo == null) this.userInfo = lastUser; else lastUser = this.userInfo;
    	setTopbarTitle("兑换蚁币");
    	
    	if ( !SessionPrefs.isReady() ) {
    		redirectToLogin();
    		return;
    	}
    	else {
    		// The payload is cleared only once the session is ready, so a login redirect leaves it
    		// in place.
    		SessionPrefs.payload = null;
    	}
    	setBackButton();
        showLoading(true);
    	
    	infoTextView1 = (TextView) findViewById(R.id.exchange_detail_info1);
    	infoTextView2 = (TextView) findViewById(R.id.exchange_detail_info2);
    	amountEdit1 = (EditText) findViewById(R.id.exchange_detail_edit1);
    	amountEdit2 = (EditText) findViewById(R.id.exchange_detail_edit2);
    	submitButton = (Button) findViewById(R.id.exchange_detail_btn);
    	
    	this.inputArea = findViewById(R.id.exchange_detail_inputarea);
    	this.specArea = findViewById(R.id.exchange_detail_spec);
    	this.specButton10 = (Button) findViewById(R.id.exchange_detail_spec_btn10);
    	this.specButton30 = (Button) findViewById(R.id.exchange_detail_spec_btn30);
    	this.specButton50 = (Button) findViewById(R.id.exchange_detail_spec_btn50);
    	this.specButton100 = (Button) findViewById(R.id.exchange_detail_spec_btn100);
    	this.specButton300 = (Button) findViewById(R.id.exchange_detail_spec_btn300);

    	// Exactly one area stays visible: the spec buttons for sequence 2, the amount input for
    	// every other type.
    	if(this.userInfo.sequence != 2) {
    		this.specArea.setVisibility(View.GONE);
    	} else {
    		this.inputArea.setVisibility(View.GONE);
    	}

    	// credit is a numeric string, and integer division truncates it, so "2599" gives 25. A
    	// non-numeric value throws NumberFormatException.
    	maxAmount = ( Integer.parseInt(userInfo.credit) / 100 );
    	
    	setItemTitleWithAvatar("兑换蚁币", "", R.drawable.ic_launcher);
    	String topText = "";
		if( userInfo.sequence == 0 ) {
			infoTextView2.setText("请输入充值Q币数量：");
			exchangeUnit = "个Q币";
			topText = "请输入兑换Q币的数量，可兑换" + Integer.toString(typeRates[userInfo.sequence]) 
    			+ "～" + Integer.toString(maxAmount) + exchangeUnit;
		}else if( userInfo.sequence == 1) {
			infoTextView2.setText("请输入充值Q币数量：");
			exchangeUnit = "个Q币";
			topText = "请输入兑换Q币的数量，可兑换" + Integer.toString(typeRates[userInfo.sequence]) 
    			+ "～" + Integer.toString(maxAmount) + exchangeUnit;
		}else if( userInfo.sequence == 2) {
			infoTextView2.setText("请选择充值话费金额：");
			exchangeUnit = "元话费";
			topText = "请选择充值话费金额：";
		}else if( userInfo.sequence == 3) {
			infoTextView2.setText("请输入兑换金额：");
			exchangeUnit = "元支付宝";
			topText = "请输入兑换支付宝金额，可兑换" + Integer.toString(typeRates[userInfo.sequence]) 
    			+ "～" + Integer.toString(maxAmount) + exchangeUnit; 
		}else { 
			infoTextView2.setText("请输入兑换金额：");
			exchangeUnit = "元现金";
			topText = "请输入兑换现金金额，可兑换" + Integer.toString(typeRates[userInfo.sequence]) 
    			+ "～" + Integer.toString(maxAmount) + exchangeUnit;
		}
		
		TextView titletext = (TextView)findViewById(R.id.parts_itemtitle_text);
		titletext.setText(topText);
    	
    	// The result goes to ExchangeDetailCallback, which holds this activity.
    	ApiClient.fetchInfo(context, new ExchangeDetailCallback(this));

    }
}
