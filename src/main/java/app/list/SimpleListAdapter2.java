/*
 * Shows items one per row, each with an icon and a name, and marks fee and rebate items with a red
 * prefix. Each getView starts an icon load. Its AvatarLoadCallback either sets the bitmap at once
 * or posts an AvatarSetRunnable to this adapter's handler, which applies it only while the row is
 * still visible.
 */
package app.list;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.AppItem;
import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;

public final class SimpleListAdapter2 extends BaseAdapter {

	private Context context;
	private ArrayList items;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the adapter;
	 * the load callbacks post through it.
	 */
	public Handler handler;

	public SimpleListAdapter2(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.handler = new Handler();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listitem_simple, null);
			View ad_arrow = convertView.findViewById(R.id.list_item_simple_arrow);
			ad_arrow.setVisibility(View.GONE);
			convertView.setTag(Integer.valueOf(position));
		}

		ImageView image = (ImageView)convertView.findViewById(R.id.list_item_simple_avatar);
		TextView view = (TextView)convertView.findViewById(R.id.list_item_simple_text);

		AppItem li = (AppItem) items.get(position);
		// Recorded so AvatarSetRunnable can compare it against the ListView's visible range.
		li.position = position;
		// Items with nothing remaining turn red only when AppUtils.highlightEmpty is set; items
		// with remaining above 0 get a transparent background.
		if (li.remaining <= 0) {
			if(AppUtils.highlightEmpty) {
				convertView.setBackgroundColor(0xffff0000);
			}
		} else {
			convertView.setBackgroundColor(0x0);
		}

		// fee takes precedence over rebate when both are set; the prefix is HTML, so the text goes
		// through Html.fromHtml.
		if(li.fee) {
			String prefix = AppUtils.red("充值");
			view.setText(Html.fromHtml(prefix+li.name));
		} else if(li.rebate) {
			String prefix = AppUtils.red("礼包");
			view.setText(Html.fromHtml(prefix+li.name));
		} else {
			view.setText(li.name);
		}

		AvatarLoadCallback callback;
		callback = new AvatarLoadCallback(this, image, li, parent);

		// The placeholder is set first, so a recycled row doesn't show the previous item's icon
		// while loading or after a failed load.
		image.setImageResource(R.drawable.imgnotfound);

		ImageLoader.loadBitmap(li.icon, callback);

		return convertView;
	}

}
