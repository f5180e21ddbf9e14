/*
 * Click handler for the 30 top-up option: it builds an HTML confirmation text with the user's
 * mobile number, sets the activity's value pair, then asks it to confirm.
 */
package com.lantano;

import android.view.View;

final class Exchange30ClickListener implements View.OnClickListener
{
	final NewExchangeDetailActivity activity;
	
    Exchange30ClickListener(NewExchangeDetailActivity activity)
    {    	
        this.activity = activity;
    }

    public final void onClick(View view)
    {
    	String msg = "手机号码："+activity.userInfo.mobile+"<br /><br />3000个蚁币充值30元话费";		
		activity.maxValue = 30;
		// minValue is 100 times maxValue: 30 gives 3000, the coin amount quoted in msg.
		activity.minValue = activity.maxValue * 100;
		activity.confirmExchange(msg,30);
    }
}
