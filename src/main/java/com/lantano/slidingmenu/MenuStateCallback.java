/*
 * Opened-menu listener that decides which side is showing from whether the right-hand view is
 * visible. It sets menuState and has the activity apply it.
 */
package com.lantano.slidingmenu;

import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

final class MenuStateCallback implements SlidingMenu.OnOpenedListener {
	
	final SlideMainActivity activity;

	private final View view;

	MenuStateCallback(final SlideMainActivity mainActivity, final View rightView) {
		activity = mainActivity;
    	view = rightView;
	}

	@Override
	public final void onOpened() {
        // A visible right view means the right menu opened; otherwise the left one did.
        if (view.isShown()) {
        	activity.menuState = SlideState.right;
        	SlideMainActivity.applyMenuState(activity);
        }
        else {
        	activity.menuState = SlideState.left;
        	SlideMainActivity.applyMenuState(activity);
            // When menuWasOpened is set, the right fragment is reset and the state applied again
            // while still "left". menuState then becomes middle without another apply, and the
            // static atHome flag is set.
            if (activity.menuWasOpened) {
            	SlideMainActivity.resetRightFragment(activity);
            	activity.rightFragment.isResumed();
            	SlideMainActivity.applyMenuState(activity);
            	activity.menuState = SlideState.middle;
            	SlideMainActivity.atHome = true;
            }
        }
	}

}
