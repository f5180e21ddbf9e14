/*
 * A ViewPager with just the two standard constructors, so it behaves exactly like ViewPager.
 */
package com.lantano.parts;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ControllViewPager extends ViewPager {

	public ControllViewPager(Context context) {
		super(context);
	}

	public ControllViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
