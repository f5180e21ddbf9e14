package com.lantano.parts;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantano.UserSession;
import com.lantano.model.UserAccount;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoader;
import com.lantano.utils.SessionPrefs;

import java.io.File;

/**
 * Panel for the current account's name, coins, soldiers, level and reward tip. Results arrive
 * through callbacks that post updates to handler.
 */
public final class UserInfoView extends LinearLayout {

    boolean avatarLoading;
    public RelativeLayout infoLayout;
    UserAccount info;
    String infoKey;
    TextView nameView;
    TextView subtitleView;
    TextView totalCoinsView;
    TextView rewardCoinsView;
    TextView shareCoinsView;
    TextView soldiersView;
    TextView rewardTipView;
    TextView levelView;
    ImageView avatarView;
    ImageView avatarBackgroundView;
    Context context;
    Handler handler;
    OnStateChangeListener stateListener;

    public UserInfoView(Context context1, OnStateChangeListener onstatechangelistener) {
        super(context1);
        avatarLoading = false;
        context = context1;
        stateListener = onstatechangelistener;
        // The Handler binds to the constructing thread's Looper, so posted runnables touch the
        // views on that thread.
        handler = new Handler();
        infoLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.lantano.R.layout.layout_maninfo, null);
        infoLayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(infoLayout);
        nameView = (TextView) findViewById(com.lantano.R.id.layout_info_area_info_text0);
        subtitleView = (TextView) findViewById(com.lantano.R.id.layout_info_area_info_text1);
        totalCoinsView = (TextView) findViewById(com.lantano.R.id.layout_info_area_info_text2);
        rewardCoinsView = (TextView) findViewById(com.lantano.R.id.layout_info_area_info_text3);
        shareCoinsView = (TextView) findViewById(com.lantano.R.id.layout_info_area_info_text4);
        soldiersView = (TextView) findViewById(com.lantano.R.id.layout_info_area_info_text5);
        rewardTipView = (TextView) findViewById(com.lantano.R.id.layout_info_area_info_text6);
        levelView = (TextView) findViewById(com.lantano.R.id.layout_info_area_info_text7);
        avatarView = (ImageView) findViewById(com.lantano.R.id.avatar);
        avatarBackgroundView = (ImageView) findViewById(com.lantano.R.id.avatar_background_2);
        // Fields stay empty until account data arrives.
        nameView.setText("");
        subtitleView.setText("");
        totalCoinsView.setText("");
        rewardCoinsView.setText("");
        shareCoinsView.setText("");
        soldiersView.setText("");
        rewardTipView.setText("");
        levelView.setText("");
        refresh();
    }

    final void loadAvatar(UserSession usersession) {
        // Skips when a load is already in progress.
        if (avatarLoading) {
            return;
        }
        if (!usersession.getAvatar().equals("")) {
            String s = usersession.getAvatar();
            if (!s.equals("")) {
                // Drop the cached copy so the avatar is downloaded again
                File file = ImageLoader.getCacheFile(s);
                if (file.exists()) {
                    file.delete();
                }
                ImageLoader.loadBitmap(s, new AvatarLoadCallback(this), false);
                return;
            }
        }
    }

    public final void refresh() {
        UserSession usersession = UserSession.getInstance(context);
        // The debug flag is one-shot. Only the first refresh after it is set skips the session
        // wait and the avatar load.
        if (AppUtils.debugMode) {
            AppUtils.debugMode = false;
            getData();
            return;
        }
        // While the session is still loading, the work is handed to a DataLoadListener instead of
        // running now.
        if (usersession.isLoading()) {
            usersession.addListener(new DataLoadListener(this));
            return;
        } else {
            getData();
            loadAvatar(usersession);
            return;
        }
    }

    public final void getData() {
        // When SessionPrefs is enabled, no request is made and the listener is told false on the
        // handler thread.
        if (SessionPrefs.isEnabled()) {
            handler.post(new InfoRefreshTask(this));
            return;
        } else {
            // InfoLoadCallback fills the view on success or reports false on error.
            ApiClient.fetchAccount(context, new InfoLoadCallback(this));
            return;
        }
    }
}
