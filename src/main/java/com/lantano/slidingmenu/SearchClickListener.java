/*
 * Click listener that opens SearchActivity with an intent built from the MenuFragment's context
 * field. The clicked view is not read.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.SearchActivity;

final class SearchClickListener implements View.OnClickListener {
    final MenuFragment owner;
    
    SearchClickListener(MenuFragment fragment) {
        super();
            owner = fragment;
    }

    /**
     * Opens the search screen through the fragment's startActivity.
     */
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context, SearchActivity.class);
        owner.startActivity(intent);
    }
}
