/*
 * Click handler that turns sliding back on for the host's menu before opening its secondary menu
 * with animation.
 */
package com.lantano.slidingmenu;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	
	final MenuFragment host;
	
	MenuClickListener(MenuFragment menufragment)
    {
    	host = menufragment;
    }

    @Override
	public final void onClick(View view)
    {
    	host.slidingMenu.setSlidingEnabled(true);
    	host.slidingMenu.showSecondaryMenu(true);
    }
}
