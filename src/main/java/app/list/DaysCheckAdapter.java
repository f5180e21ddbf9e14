/*
 * Binds check-in days to square grid cells, columnWidth on each side. Padding days become empty,
 * invisible cells. Checked days show a check mark, weekdays 0 and 6 get yellow date text, and
 * today gets a red background and is kept as selectedView. None of these changes is undone when a
 * cell is rebound, so getView reuses only cells last bound to a plain day.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.CheckInDay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class DaysCheckAdapter extends BaseAdapter {
	private Context context;
	private int columnWidth;

	public ArrayList days;
	private View selectedView;
	// Cells last bound to an ordinary day; only these are reused as convertView.
	private final Set<View> plainCells = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

	public DaysCheckAdapter(Context context, ArrayList days, int columnWidth) {
		this.context = context;
		this.columnWidth = columnWidth;
		this.days = days;
	}

	/**
	 * Does nothing for a null view; otherwise it makes the check-mark image visible.
	 */
	public static void showCheckedMark(View convertView) {
		if(null != convertView) {
			ImageView imgActive = (ImageView) convertView.findViewById(R.id.days_check_imgactive);
			imgActive.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the cell of the most recently bound today entry, or null before one is bound.
	 */
	public View getSelectedView() {
		return selectedView;
	}

	public int getCount() {
		return days.size();
	}

	public Object getItem(int position) {
		return (CheckInDay)days.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CheckInDay day = (CheckInDay)days.get(position);
		LinearLayout row;

		// remove() both tests and clears membership, so a reused cell rejoins the set only if its
		// new day is plain too. Cells emptied by removeAllViews for padding are never reused.
		if (convertView == null || !plainCells.remove(convertView)) {
			LayoutInflater inflater = LayoutInflater.from(context);
			row = (LinearLayout) inflater.inflate(R.layout.gridsitem_day,null);
			AbsListView.LayoutParams rowparams = new AbsListView.LayoutParams(columnWidth, columnWidth);
			row.setLayoutParams(rowparams);
		} else {
			row = (LinearLayout) convertView;
		}

		if(day.padding) {
			row.removeAllViews();
			row.setVisibility(View.INVISIBLE);
		} else {
			TextView tvDate = (TextView) row.findViewById(R.id.days_check_date);
			// The text size is a quarter of the column width: an 80 column gives size 20.
			tvDate.setTextSize(columnWidth/4.0f);
			TextView tvCredit = (TextView) row.findViewById(R.id.days_check_credit);
			if(day.checked) showCheckedMark(row);

			if(day.credit==0) tvCredit.setText("");
			else tvCredit.setText("+"+Integer.toString(day.credit));
			tvDate.setText(Integer.toString(day.day));
			// weekday 0 and 6 are drawn in yellow.
			if(day.weekday==0 || day.weekday==6) tvDate.setTextColor(Color.YELLOW);

			if(day.today) {
				View v = row.findViewById(R.id.days_check_area);
				v.setBackgroundColor(Color.RED);
				selectedView = row;
			}
		}

		// These conditions match each branch above that changes a cell's look. The weak keys let
		// cells the grid drops be garbage-collected without being removed here.
		if(!day.padding && !day.checked && !day.today && day.weekday!=0 && day.weekday!=6) plainCells.add(row);
		row.setTag(Integer.valueOf(position));

		return row;
	}
}
