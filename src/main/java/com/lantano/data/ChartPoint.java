package com.lantano.data;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One point of the income chart: a date, the income of series A (blue), series B (red) and the
 * screen positions ChartActivity computes for both.
 */
public final class ChartPoint {
	/** Chart modes, in the order of the range buttons: days, three-day spans, months. */
	public static final int RANGE_DAY = 0;
	public static final int RANGE_THREE_DAYS = 1;
	public static final int RANGE_MONTH = 2;

	public Date date;
	public int valueA;
	public int valueB;
	public float xA;
	public float yA;
	public float xB;
	public float yB;

	/**
	 * Clears the values once the point has been summed into a bucket, so it cannot be counted
	 * twice.
	 */
	public final void release() {
		valueA = 0;
		valueB = 0;
	}

	/**
	 * Reads the rows {timepoint (seconds), income} of a task history reply. The rows come newest
	 * first; the list is returned oldest first. A malformed reply gives the points read before it.
	 */
	public static ArrayList parse(String response) {
		ArrayList list = new ArrayList();
		try {
			JSONArray rows = new JSONObject(response).getJSONObject("Data").getJSONArray("rows");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				ChartPoint cp = new ChartPoint();
				cp.date = new Date(row.getLong("timepoint") * 1000L);
				cp.valueA = row.getInt("income");
				list.add(0, cp);
			}
		} catch (JSONException e) {
		}
		return list;
	}
}
