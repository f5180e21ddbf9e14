/*
 * Action-button handler of the forum registration screen; taps are ignored while a request is in
 * flight.
 */
package com.lantano;

import android.view.View;

final class RegBbsActionClickListener
    implements android.view.View.OnClickListener
{
    final RegBbsActivity activity;

    RegBbsActionClickListener(RegBbsActivity regbbsactivity)
    {
        activity = regbbsactivity;
    }

    public final void onClick(View view)
    {
        // sending blocks repeat taps; RegBbsVerifyCallback.onFinished sets it back to false.
        if(!activity.sending)
        {
            activity.sending = true;
            // State 0 submits the registration, state 1 shows the indicator and fetches the user
            // again; any other state only hides the button.
            if(activity.verifyState == 0)
            {
                // 验证邮箱
                activity.submitRegistration();
            } else
            if(activity.verifyState == 1)
            {
                activity.showLoading(true);
                activity.fetchUserInfo(true);
            }
            // 隐藏刷新按钮
            activity.refreshButton.setVisibility(View.INVISIBLE);
        }
    }
}
