package com.lantano;

import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lantano.data.ChartPoint;
import com.lantano.utils.ApiClient;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The income chart, which nothing opens: drawn from the user's task income, by days, three-day spans and months. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartActivityTest {

	@Before
	public void logOn() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000001");
	}

	static ChartActivity openChart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, ChartActivity.class);
		app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		return (ChartActivity) open(intent);
	}

	/** Waits for the chart of so many points; returns the values it drew, oldest first. */
	static String drawn(ChartActivity chart, int points) throws Exception {
		waitFor("the chart", () -> chart.points != null && chart.points.size() == points && chart.chartImage.getDrawable() != null
				&& !ShadowDialog.getLatestDialog().isShowing());
		Bitmap image = ((BitmapDrawable) ((ImageView) chart.findViewById(R.id.chart_main)).getDrawable()).getBitmap();
		StringBuilder values = new StringBuilder();
		for (Object p : chart.points) {
			ChartPoint point = (ChartPoint) p;
			// Each value's dot (black, under the blue line) is drawn where the chart puts it.
			int dot = image.getPixel((int) point.xA, (int) point.yA);
			assertEquals(0xFF000000, dot & 0xFFFFFF00);
			values.append(point.valueA).append(' ');
		}
		return values.toString().trim();
	}

	@Test
	public void drawsTheUsersIncomeInEachRange() throws Exception {
		// The user downloads and installs the notes app of task 101 today: 10 coins each.
		String cookie = ChatTestSupport.post("/client/logon", "imei=860000000000001&androidid=a0000000000001", "");
		ChatTestSupport.post("/client/tasks/101/submit", "act=download", cookie);
		ChatTestSupport.post("/client/tasks/101/submit", "act=install", cookie);

		ChartActivity chart = openChart();
		assertEquals("0 0 0 0 0 0 20", drawn(chart, 7));
		chart.findViewById(R.id.chart_btn1).performClick();
		assertEquals("0 0 0 0 0 0 0 0 0 20", drawn(chart, 10));
		chart.findViewById(R.id.chart_btn2).performClick();
		assertEquals("0 0 0 0 0 0 0 0 0 0 0 20", drawn(chart, 12));
	}

	@Test
	public void noIncomeDrawsAFlatWeekAndAFailedLoadIsTold() throws Exception {
		// The seeded user has earned nothing in the last year.
		ChartActivity chart = openChart();
		assertEquals("0 0 0 0 0 0 0", drawn(chart, 7));
		String base = ApiClient.apiBaseUrl;
		ApiClient.apiBaseUrl = "http://127.0.0.1:1";
		try {
			chart.findViewById(R.id.chart_btn2).performClick();
			waitFor("the error", () -> ApiClient.networkErrorMessage.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		} finally {
			ApiClient.apiBaseUrl = base;
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(7, chart.points.size());
	}

	@Test
	public void noIncomeMonthsAreOneMonthApart() throws Exception {
		// With no income, the twelve placeholder points of the month view are twelve months in a row.
		ChartActivity chart = openChart();
		drawn(chart, 7);
		chart.findViewById(R.id.chart_btn2).performClick();
		drawn(chart, 12);
		for (int i = 1; i < 12; i++) {
			Date a = ((ChartPoint) chart.points.get(i - 1)).date;
			Date b = ((ChartPoint) chart.points.get(i)).date;
			assertEquals(1, b.getYear() * 12 + b.getMonth() - a.getYear() * 12 - a.getMonth());
		}
	}
}
