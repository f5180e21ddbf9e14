/*
 * Clickable text span on the reset screen: a tap shows the loading indicator and sends a password
 * logon carrying maillink=true and two empty strings, whose result ResetMailCallback handles.
 */
package com.lantano;

import android.text.style.ClickableSpan;
import android.view.View;
import com.lantano.utils.ApiClient;

final class ResetMailLinkSpan extends ClickableSpan {

    final ResetActivity activity;
    
    ResetMailLinkSpan(ResetActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.showLoading(true);
        ApiClient.logonWithPassword(activity.context, "maillink=true", "", "", new ResetMailCallback(this));
    }
}
