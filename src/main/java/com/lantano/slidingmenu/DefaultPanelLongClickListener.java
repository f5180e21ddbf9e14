/*
 * Long-click handler that offers a choice of default lobby panel. Each of the two main buttons
 * gets a listener that stores the list mode and, if the mode changed, reselects tab 2.
 */
package com.lantano.slidingmenu;

import android.view.View;

import dialog.LoadingDialog;

final class DefaultPanelLongClickListener implements View.OnLongClickListener {
	
	final MenuFragment owner;

	DefaultPanelLongClickListener(final MenuFragment mainMenuFragment) {
		owner = mainMenuFragment;
	}

	@Override
	public final boolean onLongClick(final View view) {
        final LoadingDialog dlg = LoadingDialog.create(owner.context);
        // The title asks the user to choose the lobby's default panel; the buttons are
        // "comprehensive", "classic" and "cancel", and cancel has no callback.
        dlg.setTitle("选择大厅的默认面板：");
        dlg.addButton("综合", new ComprehensivePanelListener(this), true);
        dlg.addSecondaryButton("经典", new ClassicPanelListener(this), true);
        dlg.addButton("取消", null);
		// Returning false leaves the long click unconsumed under the View.OnLongClickListener
		// contract.
		return false;
	}
}
