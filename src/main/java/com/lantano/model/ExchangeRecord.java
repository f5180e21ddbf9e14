package com.lantano.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the settle (exchange) history.
 */
public final class ExchangeRecord extends ExtraHolder {
	/** Seconds. */
	public long time;
	/** qb, phone/mobile, alipay or cash. */
	public String creditType = "";
	public int amount;
	/** 0 accepted, 1 done, 2 returned, 3 submitted. */
	public int status;
	public int position;

	/**
	 * Reads Data.rows; a malformed row ends the list and the rows read before it are returned.
	 */
	public static ArrayList parseList(String jsonStr) {
		ArrayList list = new ArrayList();
		try {
			JSONArray rows = new JSONObject(jsonStr).getJSONObject("Data").getJSONArray("rows");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject jo = rows.getJSONObject(i);
				ExchangeRecord record = new ExchangeRecord();
				record.time = jo.getLong("time");
				record.creditType = jo.getString("creditType");
				record.amount = jo.getInt("amount");
				record.status = jo.optInt("status");
				list.add(record);
			}
		} catch (JSONException e) {
		}
		return list;
	}
}
