package com.lantano.parts;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageGridViewTest {

	/** The grid does not scroll: its height must hold every row, the last one part-filled too. */
	@Test
	public void elevenAppsInFiveColumnsGetThreeRows() {
		ImageGridView grid = new ImageGridView(RuntimeEnvironment.getApplication());
		grid.setLayoutParams(new ViewGroup.LayoutParams(720, 0));
		grid.layout(0, 0, 720, 0);
		grid.handler = new Handler();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 11; i++)
			rows.append(i == 0 ? "{}" : ",{}");
		new GridLoadCallback(grid).onResponse("{\"OK\":true,\"Data\":{\"rows\":[" + rows + "]}}");
		// Items of (720 - 6*15) / 5 = 126 with 15 between rows, plus columns + 1 = 6.
		assertEquals(6 + 141 * 3, grid.getLayoutParams().height);
	}
}
