/*
 * Click handler of the login tile, index 2 in buildMenu, that does nothing while the fragment's
 * loadFailed is set. Without a ready session it opens LoginActivity, and with one it shows a
 * confirmation whose LogoutConfirmListener stores the loading dialog in this object for
 * LogoutDoneRunnable to close later.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import dialog.LoadingDialog;
import com.lantano.LoginActivity;
import com.lantano.utils.SessionPrefs;

final class LogoutClickListener implements View.OnClickListener {
    /**
     * Set at the start of one onClick and cleared again on both branches before the call returns.
     */
    private boolean clicking;
    /**
     * Loading dialog shown while the logout request runs; LogoutConfirmListener writes it and
     * LogoutDoneRunnable dismisses it.
     */
    LoadingDialog dialog;
    final SlideRightFragment owner;
    
    LogoutClickListener(SlideRightFragment fragment) {
        super();
            owner = fragment;
            clicking = false;
    }
    
    public final void onClick(View view) {
        if(!owner.loadFailed && !clicking)
        {
            clicking = true;
            if (!SessionPrefs.isReady()) {
                Intent intent = new Intent(owner.context, LoginActivity.class);
                owner.startActivity(intent);
                clicking = false;
            } else {
                LoadingDialog.showConfirm(owner.context, "要退出登录吗？\n\n温馨提示：退出登录并不会影响其他功能的使用，且更加安全。", new LogoutConfirmListener(this));
                clicking = false;
            }
        }
    }

}
