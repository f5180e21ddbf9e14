/*
 * Full-screen image pager opened with image URLs, a start position and an item id passed as intent
 * extras. onCreate adds a bottom row with one dot per image, sets up GalleryImgPagerAdapter and
 * jumps to the start position. selectDot marks the current page by moving the "active" tag and the
 * filled background from the old dot to the new one, so exactly one dot must carry the tag. The
 * back key closes the screen with no exit animation.
 */
package com.lantano;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GalleryImgActivity extends BaseActivity {
    String[] imageUrls;
    int startPosition;
    LinearLayout dotContainer;
    ViewPager pager;
    ImageView closeButton;
    String itemId = "";

    /**
     * position must be a valid dot index. The old dot is cleared before the new one is set, so
     * selecting the current dot again leaves it active.
     */
    private void selectDot(int position) {
        View activeDot = dotContainer.getChildAt(position);
        View previousDot = dotContainer.findViewWithTag("active");
        previousDot.setTag(null);
        previousDot.setBackgroundResource(R.drawable.parts_pager_dot0);
        activeDot.setTag("active");
        activeDot.setBackgroundResource(R.drawable.parts_pager_dot1);
    }

    static void highlightDot(GalleryImgActivity activity, int position) {
        activity.selectDot(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_gallery);
        showLoading(true);
        // Extras and "imgArr" must be present, since imageUrls.length is read without a check.
        Bundle bundle = getIntent().getExtras();
        imageUrls = bundle.getStringArray("imgArr");
        startPosition = bundle.getInt("position");
        itemId = bundle.getString("itemId");
        pager = (ViewPager) findViewById(R.id.gallery);
        closeButton = (ImageView) findViewById(R.id.gallery_close);
        dotContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
        dotContainer.setLayoutParams(containerParams);
        // The rule still applies after setLayoutParams because it changes the same params object.
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        ViewGroup contentLayout = (ViewGroup) findViewById(R.id.container);
        contentLayout.addView(dotContainer);
        for (int index = 0; index < imageUrls.length; index++) {
            LinearLayout dot = new LinearLayout(context);
            // Dots are a 26th of the screen width square, 27 px on a 720 px screen, with a 25 px
            // gap.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(screenWidth / 26, screenWidth / 26);
            dotParams.rightMargin = 25;
            dot.setLayoutParams(dotParams);
            dot.setBackgroundResource(R.drawable.parts_pager_dot0);
            dotContainer.addView(dot);
            // Dot 0 starts active so selectDot always finds a tagged dot to clear.
            if (index == 0) {
                dot.setBackgroundResource(R.drawable.parts_pager_dot1);
                dot.setTag("active");
            }
        }
        GalleryImgPagerAdapter adapter = new GalleryImgPagerAdapter(this, context);
        pager.setAdapter(adapter);
        // The jump happens before the page listener is attached, so the listener does not see it
        // and the dot is moved by hand on the next line.
        pager.setCurrentItem(startPosition, false);
        selectDot(startPosition);
        pager.setOnPageChangeListener(new GalleryImgPageListener(this));
        closeButton.setOnClickListener(new GalleryImgCloseListener(this));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((Activity) context).finish();
            overridePendingTransition(0, 0);
            // The key-up is handled here and never reaches super.onKeyUp.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
