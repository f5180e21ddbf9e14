/*
 * Click handler for the 300 top-up option: it builds an HTML confirmation text with the user's
 * mobile number, sets the activity's value pair, then asks it to confirm.
 */
package com.lantano;

import android.view.View;

final class Exchange300ClickListener implements View.OnClickListener
{
	final NewExchangeDetailActivity activity;

    Exchange300ClickListener(NewExchangeDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
		String msg = "手机号码："+activity.userInfo.mobile+"<br /><br />30000个蚁币充值300元话费";
		activity.maxValue = 300;
		// minValue is 100 times maxValue: 300 gives 30000, the coin amount quoted in msg.
		activity.minValue = activity.maxValue * 100;
    	activity.confirmExchange(msg,300);
    }
}
