/*
 * Checks that the member info screen is declared in the manifest and survives a full Robolectric
 * start without finishing. It also checks that its layout's root is drawn on an opaque white
 * background.
 */
package com.lantano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberInfoActivityTest {

	@Test
	public void opensFromItsManifestDeclarationAndShowsItsLayout() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MemberInfoActivity.class);
		// Throws unless the manifest declares the screen.
		app.getPackageManager().getActivityInfo(intent.getComponent(), 0);

		// setup() runs create, start and resume in order, so the screen must survive a whole start
		// before the checks run.
		MemberInfoActivity activity = Robolectric.buildActivity(MemberInfoActivity.class, intent).setup().get();

		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup page = (ViewGroup) content.getChildAt(0);
		// 0xFFFFFFFF is ARGB for fully opaque white; the cast fails unless the root has a plain
		// color background.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) page.getBackground()).getColor());
		assertFalse(activity.isFinishing());
	}
}
