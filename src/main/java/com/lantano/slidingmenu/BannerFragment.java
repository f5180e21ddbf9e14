/*
 * Sets up the banner page once its host activity exists. It builds the pager controller and either
 * creates the banner manager at once or, while the user session is still loading, registers
 * ReadyCallback so that CreateBannerRunnable creates the manager later on the handler. When
 * SessionPrefs reports enabled, the page is masked and locked, and a tap on the lock goes to
 * LockClickHandler. Lifecycle callbacks then toggle the banner manager's flags: userTouching is
 * set on stop and cleared on resume, and autoScrolling is cleared on destroy.
 */
package com.lantano.slidingmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantano.BannerManager;
import com.lantano.R;
import com.lantano.UserSession;
import com.lantano.parts.DisableRelativeLayout;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;

public final class BannerFragment extends BaseSlideFragment {

	public LinearLayout bannerContainer;
	public static ArrayList banners = null;
	BannerManager bannerController;
	public boolean firstLoad = true;
	boolean lockPending = false;
	/** The page was locked before the banner manager existed: CreateBannerRunnable hides it. */
	boolean hidePending = false;
	private ViewGroup rootView;

	Reloadable adManager;
	private View maskView;
	private boolean initialized = false;
	private RelativeLayout pagerContainer;

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!initialized) {
			bannerContainer = (LinearLayout) findViewInHost(R.id.ad_banners);

			pagerContainer = (RelativeLayout) rootView
					.findViewById(R.id.container_pager);

			// The pager controller is not kept in a field; it gets the shared sliding menu and
			// adManager.
			new MainPagerController(context, pagerContainer, slidingMenu, adManager, null);

			UserSession session = UserSession.getInstance(context);
			if (session.isLoading()) {
				session.addListener(new ReadyCallback(this));
			} else {
				// The session is ready now, so the manager is created directly; on the loading
				// path bannerController stays null until the deferred creation runs.
				bannerController = new BannerManager(context, handler,
						bannerContainer);
				bannerController.slidingMenu = this;
			}
			if (SessionPrefs.isEnabled()) {
				maskView = rootView.findViewById(R.id.mask);
				maskView.setVisibility(View.VISIBLE);
				DisableRelativeLayout layout = (DisableRelativeLayout) rootView
						.findViewById(R.id.container);
				layout.lock();
				layout.setOnLockClickL(new LockClickHandler(this));

				if (bannerController != null) {
					bannerController.hide();
				} else {
					hidePending = true;
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		// bannerController can still be null here if the session never finished loading, hence the
		// check.
		if (bannerController != null) {
			bannerController.autoScrolling = false;
		}
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lantano.slidingmenu.BaseSlideFragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_yizu, null);
		return rootView;
	}

	@Override
	public final void onStop() {
		if (bannerController != null) {
			bannerController.userTouching = true;
		}
		super.onStop();
	}

	@Override
	public final void onResume() {
		if (bannerController != null) {
			bannerController.userTouching = false;
		}
		if (adManager != null) {
			adManager.reload();
		}
		super.onResume();
	}
}
