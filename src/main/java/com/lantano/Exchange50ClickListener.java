/*
 * Click handler for the 50 top-up option: it builds an HTML confirmation text with the user's
 * mobile number, sets the activity's value pair, then asks it to confirm.
 */
package com.lantano;

import android.view.View;

final class Exchange50ClickListener implements View.OnClickListener
{
	final NewExchangeDetailActivity activity;

    Exchange50ClickListener(NewExchangeDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
		String msg = "手机号码："+activity.userInfo.mobile+"<br /><br />5000个蚁币充值50元话费";		
		activity.maxValue = 50;
		// minValue is 100 times maxValue: 50 gives 5000, the coin amount quoted in msg.
		activity.minValue = activity.maxValue * 100;	
    	activity.confirmExchange(msg,50);
    }
}
