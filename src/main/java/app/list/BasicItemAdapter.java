/*
 * Binds AppItem rows for a task list. At position 0 an optional header inflated from layout_secnav
 * is shown when the first item's kind is AppItem.ONE. Item rows get a TaskListClickListener once
 * at creation, and on every bind their position is set as the clickable layout's tag. Binding
 * depends on global AppUtils flags: markFlag tints backgrounds, and modeFlag replaces credit
 * figures with a 下载 label. Icons load asynchronously through TaskImageCallback.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.AppItem;
import com.lantano.parts.ReSizeImageView;
import com.lantano.utils.AppUtils;
import com.lantano.utils.Downloader;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;

public final class BasicItemAdapter extends ListAdapterBase {

	public BasicItemAdapter(Context context, ArrayList objects,
			ItemViewListener listener) {
		super(context, listener);
		this.items = objects;
	}

	public int position = 0;
	ArrayList items;

	private int headerType = 0;

	private int itemType = 1;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 can be the header, and only when the first item's kind is ONE.
		if (position == 0 && ((AppItem) items.get(0)).kind == AppItem.ONE)
			return headerType;
		else
			return itemType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View row = convertView;
		if (row == null) {
			if (type == headerType) {
				row = View.inflate(context, R.layout.layout_secnav, null);
			} else {
				row = LayoutInflater.from(context).inflate(
						R.layout.listitem_basic, null);
				row.findViewById(R.id.list_item_basic_layout)
						.setOnClickListener(new TaskListClickListener(this));
			}
		}
		// Unlike AppListAdapter, this adapter lets the base class see the row before it is bound.
		super.getView(position, row, parent);
		AppItem component = (AppItem) items.get(position);
		int result;
		if (type != headerType) {
			result = 0;
			if ((Downloader.activeTasks != null)
					&& (Downloader.activeTasks.size() > 0)) {
				int i = 0;
				// The scan stops at the first Downloader whose package name matches this item.
				while ((i < Downloader.activeTasks.size()) && (result == 0)) {
					if (((Downloader) Downloader.activeTasks.get(i))
							.getTaskInfo().packageName
							.equals(component.packageName)) {
						result = 1;
					}
					i++;
				}
			}
			// Both corner icons are hidden and the top-right bitmap is cleared on every bind, so a
			// recycled row starts without them.
			ImageView im_r_t = row
					.findViewById(R.id.list_item_basic_icon_righttop);
			im_r_t.setVisibility(View.GONE);
			ImageView im_r_b = row
					.findViewById(R.id.list_item_basic_icon_rightbottom);
			im_r_b.setVisibility(View.GONE);

			im_r_t.setImageBitmap(null);

			if (component.sortOrder == 0) {
				View home_item_layout = row
						.findViewById(R.id.list_item_basic_layout);
				// TaskListClickListener reads the row's index from this tag.
				home_item_layout.setTag(Integer.valueOf(position));
				if (component.loading) {
					TextView text_layout = (TextView) row
							.findViewById(R.id.list_item_basic_text);
					RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) text_layout
							.getLayoutParams();
					// Loading rows get a right margin of 15 on the intro text; LayoutParams
					// margins are in pixels.
					textLayoutParams.rightMargin = 15;
					// The background is only tinted while markFlag is set and modeFlag is not. The
					// colour depends on stuff first, then on installed.
					if (!AppUtils.modeFlag) {
						if (!component.stuff) {
							if (AppUtils.markFlag) {
								home_item_layout.setBackgroundColor(-16777216);
							}
						} else if (!component.installed) {
							if (AppUtils.markFlag) {
								home_item_layout.setBackgroundColor(-65536);
							}
						} else{
							if (AppUtils.markFlag) {
								home_item_layout.setBackgroundColor(-256);
							}
						}
					}
				} else if (!component.downloadable && !component.installed) {
					if (AppUtils.markFlag) {
						home_item_layout.setBackgroundColor(-16711936);
					}
				} else {
					if (AppUtils.markFlag) {
						
					}
				}
				component.listPosition = position;
				ReSizeImageView imageView = (ReSizeImageView) row
						.findViewById(R.id.list_item_basic_avatar);
				final TextView titleView = row.findViewById(R.id.list_item_basic_title);

				TextView introView = (TextView) row
						.findViewById(R.id.list_item_basic_text);
				TextView rightVal1_TextView = (TextView) row
						.findViewById(R.id.list_item_basic_area_right_text0);
				TextView rightVal2_TextView = (TextView) row
						.findViewById(R.id.list_item_basic_area_right_text1);
				LinearLayout rightAreaView = (LinearLayout) row
						.findViewById(R.id.list_item_basic_area_right);

				TextView rightTextView = (TextView) row
						.findViewById(R.id.list_item_basic_righttext);
				ImageView SongView = (ImageView) row
						.findViewById(R.id.list_item_basic_imgsong);
				ImageView finishView = (ImageView) row
						.findViewById(R.id.icon_finish);

				SongView.setVisibility(View.GONE);

				if (component.todo || !component.web) {
					finishView.setVisibility(View.GONE);
				}
				if (component.web) {

					// Web items show the credit as +N 蚁币 in rightTextView, passed through
					// AppUtils.red, and hide the right-hand area.
					rightTextView.setVisibility(View.VISIBLE);
					titleView.setText(Html.fromHtml(component.name));
					rightTextView.setText(Html.fromHtml(AppUtils
							.red(" +" + component.credit + "蚁币")));
					introView.setText(component.introduction);

					rightAreaView.setVisibility(View.GONE);

					if (!component.todo) {
						finishView.setVisibility(View.VISIBLE);
					}
				} else {
					titleView.setText(component.name);
					introView.setText(component.introduction);
					rightAreaView.setVisibility(View.VISIBLE);
					rightTextView.setVisibility(View.GONE);

					// A null or empty credit is written back to the item as "0" before parsing;
					// any other non-numeric text makes Integer.parseInt throw
					// NumberFormatException.
					if ((component.credit == null) || component.credit.equals(""))
						component.credit = "0";
					// The figure shown is credit plus feeCredit; for example, credit "30" with
					// feeCredit 20 shows 50蚁币.
					int CreditVla = Integer.parseInt(component.credit)
							+ component.feeCredit;
					String ValV2 = CreditVla + "蚁币";
					// SongView appears when the item carries a positive fee credit and modeFlag is
					// off.
					if ((!AppUtils.modeFlag) && (component.feeCredit > 0)) {
						SongView.setVisibility(View.VISIBLE);
					}
					if (AppUtils.modeFlag) {
						rightVal2_TextView.setText("下载");
					} else {
						rightVal2_TextView.setText(ValV2);
					}
					if ((!AppUtils.modeFlag) && (component.position > 0)) {
						rightVal1_TextView.setTextColor(-65536);
						if (component.todo) {
							rightVal1_TextView.setText("立即体验");
						} else {
							rightVal1_TextView.setText("继续体验");
						}
					} else {
						rightVal1_TextView.setTextColor(Color.rgb(170, 170, 170));
						rightVal1_TextView.setText(component.size);
					}
				}
				// The placeholder is shown first, then the icon loads asynchronously with a
				// callback that gets the position and parent list.
				imageView.setImageResource(R.drawable.imgnotfound);
				ImageLoader.loadBitmap(
						component.icon,
						new TaskImageCallback(this, imageView, component,
								position, parent));
			}
		}
		return row;
	}

	@Override
	public int getViewTypeCount() {
		// Matches headerType 0 and itemType 1.
		return 2;
	}
}
