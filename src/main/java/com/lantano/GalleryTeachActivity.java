/*
 * Shows swipeable guide pages through GalleryTeachPagerAdapter, with a row of indicator dots along
 * the top. launchImages has five entries, four drawables and a final 0, so five dots are built and
 * the first starts filled with the "active" tag. Page changes go to GalleryTeachPageListener.
 * Screen width and height are read once from the default display.
 */
package com.lantano;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GalleryTeachActivity extends BaseActivity {
    LinearLayout dotContainer;
    ViewPager pager;
    /**
     * Five entries, four drawables and a final 0; the dot loop below makes one dot per entry.
     */
    int[] launchImages = new int[] { R.drawable.launch1, R.drawable.launch2, R.drawable.launch3, R.drawable.launch4, 0 };
    int screenWidth3;
    int screenHeight3;
    int designWidth = 1280;
    int guideTopMargin = 420;
    int guideBottomMargin = 650;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        screenWidth3 = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight3 = getWindowManager().getDefaultDisplay().getHeight();
        pager = (ViewPager) findViewById(R.id.gallery);
        dotContainer = new LinearLayout(context);
        // The dot row spans the width at 80 px high; the rule added after setLayoutParams still
        // applies because the params object is shared.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
        dotContainer.setLayoutParams(containerParams);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        ViewGroup contentLayout = (ViewGroup) findViewById(R.id.container);
        contentLayout.addView(dotContainer);
        for (int index = 0; index < launchImages.length; index++) {
            LinearLayout dot = new LinearLayout(context);
            // Dots are a 26th of the screen width square, 27 px on a 720 px screen, with a 25 px
            // right margin.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(screenWidth3 / 26, screenWidth3 / 26);
            dotParams.rightMargin = 25;
            dot.setLayoutParams(dotParams);
            dot.setBackgroundResource(R.drawable.parts_pager_dot0);
            dotContainer.addView(dot);
            // Only dot 0 starts filled and tagged "active".
            if (index == 0) {
                dot.setBackgroundResource(R.drawable.parts_pager_dot1);
                dot.setTag("active");
            }
        }
        GalleryTeachPagerAdapter adapter = new GalleryTeachPagerAdapter(this, context);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new GalleryTeachPageListener(this));
    }
}
