/*
 * Shows swipeable launch pages through GalleryNewPagerAdapter, with a row of indicator dots at the
 * top of the screen. launchImages holds five entries, four drawables and a final 0, so five dots
 * are built and dot 0 starts active with the "active" tag. Page changes go to
 * GalleryNewPageListener. For the back key, onKeyUp returns false without calling super.onKeyUp.
 */
package com.lantano;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GalleryNewActivity extends BaseActivity {
    LinearLayout dotContainer;
    ViewPager pager;
    /**
     * Five entries, four drawables and a final 0; the dot count follows this length.
     */
    int[] launchImages = new int[] { R.drawable.launch1, R.drawable.launch2, R.drawable.launch3, R.drawable.launch4, 0 };
    int screenWidth2;
    int screenHeight2;
    boolean loopEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Width and height are read from the default display at creation and not updated later.
        screenWidth2 = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight2 = getWindowManager().getDefaultDisplay().getHeight();
        pager = (ViewPager) findViewById(R.id.gallery);
        dotContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
        dotContainer.setLayoutParams(containerParams);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        ViewGroup contentLayout = (ViewGroup) findViewById(R.id.container);
        contentLayout.addView(dotContainer);
        for (int index = 0; index < launchImages.length; index++) {
            LinearLayout dot = new LinearLayout(context);
            // Dot size is a 26th of the screen width, 27 px on a 720 px screen.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(screenWidth2 / 26, screenWidth2 / 26);
            dotParams.rightMargin = 25;
            dot.setLayoutParams(dotParams);
            dot.setBackgroundResource(R.drawable.parts_pager_dot0);
            dotContainer.addView(dot);
            // Only the first dot starts filled and carries the "active" tag.
            if (index == 0) {
                dot.setBackgroundResource(R.drawable.parts_pager_dot1);
                dot.setTag("active");
            }
        }
        GalleryNewPagerAdapter adapter = new GalleryNewPagerAdapter(this, context);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new GalleryNewPageListener(this));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false here skips super.onKeyUp, where Activity runs its default back
            // handling on key-up.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
