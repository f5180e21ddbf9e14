/*
 * Reacts to the user-info view's load result and always hides the loading indicator first. On
 * failure it shows the refresh button and, when sessions are enabled, blocks the tiles, shows the
 * cover view and labels the button for rebinding or logging in again. On success it refreshes
 * chat, clears the failure state, updates the notify badge and shows or hides the history tile's
 * unpaid-count badge.
 */
package com.lantano.slidingmenu;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantano.ChatManager;
import com.lantano.R;
import com.lantano.UserSession;
import com.lantano.model.UserAccount;
import com.lantano.parts.OnStateChangeListener;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

final class RefreshResultListener implements OnStateChangeListener {
    final SlideRightFragment owner;
    
    RefreshResultListener(SlideRightFragment fragment) {
        super();
            owner = fragment;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public final void onStateChanged(boolean arg) {
        owner.refreshLoading.setVisibility(View.GONE);
        if(!arg) {
            owner.refreshButton.setVisibility(View.VISIBLE);
            // When SessionPrefs.isEnabled is false, a failure only reveals the refresh button and
            // leaves loadFailed and the cover as they were.
            if(SessionPrefs.isEnabled()) {
                // While true, MenuItemClickListener3 and LogoutClickListener ignore clicks until a
                // later successful result clears it.
                owner.loadFailed = true;
                owner.fakeView.setVisibility(View.VISIBLE);
                UserSession session = UserSession.getInstance(owner.context);
                if(session.isRebinding()) {
                    owner.refreshButton.setText("重新绑定");
                } else {
                    owner.refreshButton.setText("重新登录");
                }
                
            }
        } else {
            ChatManager.refresh(owner.context);
            owner.refreshButton.setVisibility(View.GONE);
            owner.loadFailed = false;
            owner.fakeView.setVisibility(View.GONE);
            UserAccount session = AppUtils.session;
            // Child 0 of the tile container is the RelativeLayout that buildMenu added; its child
            // 1 is the inflated badge circle, and its child 0 is the title-and-icon column.
            ViewGroup wrap = (ViewGroup)owner.historyItem.container.getChildAt(0);
            ViewGroup view = (ViewGroup)wrap.getChildAt(1);
            // For example, 3 unread chats and 2 unpaid items pass 5; no cap at 99 is applied here,
            // unlike updateMessageBadge.
            BaseSlideFragment.updateNotifyBadge(ChatManager.getUnreadTotal() + session.luckyNoPaidCount);
            if(session.luckyNoPaidCount == 0)
            {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                TextView text = (TextView)view.findViewById(R.id.msg_text);
                text.setText(session.luckyNoPaidCount + "");
            }
        }
    }
}
