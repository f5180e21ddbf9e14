/*
 * Sets up a paged gallery: a ViewPager filled by GalleryPagerAdapter, plus a row of page dots
 * added at the bottom of the container, one per entry in popTextIds. Card and page sizes are
 * derived from the screen height and kept package-visible; the adapter and GalleryPageListener
 * both receive this activity.
 */
package com.lantano;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GalleryActivity extends BaseActivity {
	private ViewPager pager;// viewpager
	LinearLayout dotsLayout;// pagecontrols
	int[] popTextIds = { R.drawable.pop_text0, R.drawable.pop_text1,
			R.drawable.pop_text2, 0 };

	int screenWidth;
	private int screenHeight;
	
	private int baseWidth = 420;
	private int baseHeight = 650;
	
	int pageHeight;
	int cardWidth;
	int cardHeight;
	int innerWidth;
	boolean looping = true;

	boolean fromMenu = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fromMenu turns true whenever the launching intent carries any non-null "fromMenu" string
		// extra; its value is not checked.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getString("fromMenu") != null) {
			fromMenu = true;
		}
		setContentView(R.layout.activity_gallery);

		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		// Sizes scale against a 1280-pixel-high reference: on a 1920-high screen cardWidth = 630,
		// cardHeight = 975, innerWidth = 610, and pageHeight = 610*720/473 = 928 after integer
		// division.
		cardWidth = baseWidth * screenHeight / 1280;
		cardHeight = baseHeight * screenHeight / 1280;
		innerWidth = cardWidth - 20;
		pageHeight = innerWidth * 720 / 473;
		// instantiate the pager
		pager = (ViewPager) findViewById(R.id.gallery);
		// set the dots
		dotsLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams dotsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 80);
		dotsLayout.setLayoutParams(dotsLayoutParams);
		dotsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotsLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		((ViewGroup) findViewById(R.id.container)).addView(dotsLayout);
		
		for (int i = 0; i < popTextIds.length; i++) {
			LinearLayout dotView = new LinearLayout(context);
			// Each dot is a square one twenty-sixth of the screen width, e.g. 41 px on a 1080-wide
			// screen.
			LinearLayout.LayoutParams dotViewParams = new LinearLayout.LayoutParams(screenWidth/26, screenWidth/26);
			dotViewParams.rightMargin = 25;
			dotView.setLayoutParams(dotViewParams);
			dotView.setBackgroundResource(R.drawable.parts_pager_dot0);
			dotsLayout.addView(dotView);
			// the first dot starts active
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.parts_pager_dot1);
				dotView.setTag("active");
			}
		}
		// set pager adapter
		pager.setAdapter(new GalleryPagerAdapter(GalleryActivity.this, context));
		pager.setOnPageChangeListener(new GalleryPageListener(GalleryActivity.this));
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps Back from reaching the activity's default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}
}
