/*
 * Click handler for the ordinary tiles that opens the activity class at its index in the array
 * buildMenu passes in, unless loadFailed is set. buildMenu uses it for indices 1 and 3 to 8, and
 * each of these has a non-null class.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

final class MenuItemClickListener3 implements View.OnClickListener {
    private final int index;
    final SlideRightFragment owner;
    private final Class<?>[] activities;
    MenuItemClickListener3(SlideRightFragment fragment, Class<?>[] classes, int i) {
        super();
            owner = fragment;
            activities = classes;
            index = i;
    }

    public final void onClick(View view) {
        if(!owner.loadFailed)
        {
            Intent intent = new Intent(owner.context, activities[index]);
            owner.context.startActivity(intent);
        }
    }
}
