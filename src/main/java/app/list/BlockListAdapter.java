/*
 * Lays out a list in which an optional banner header takes row 0 and the other items are shown two
 * per row, in side-by-side halves. getView builds or reuses a row, then bindBlockItem fills each
 * half with an item's title, text, new-marker and image. When no fixed drawable applies,
 * bindBlockItem starts a remote banner load through BlockImageCallback. Each half's tag holds the
 * index of the item it shows. The click listeners look the item up through a parent view's tag.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.BannerView;
import com.lantano.R;
import com.lantano.model.AppItem;
import com.lantano.parts.ReSizeImageView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;

public final class BlockListAdapter extends ListAdapterBase {

	/**
	 * Type 0 is the banner header and type 1 a two-item row; getViewTypeCount reports both, so the
	 * ListView recycles each kind separately.
	 */
	private int TYPE_HEADER = 0;
	private int TYPE_ITEM = 1;
	ArrayList items;
	public int offset = 0;
	boolean enabled = true;
	ViewGroup parentView;

	public BlockListAdapter(Context context, ArrayList items, ItemViewListener uiview) {
		super(context, uiview);
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		// An empty list reports no rows. Example with headerCount 0 and 5 items: (5+1-0)/2 + 0 = 3
		// rows, and the third row holds item 4 plus an empty right half.
		if(items.size()==0) return 0;
		// header rows take one row each, the rest are shown two per row
		return (items.size()+1-headerCount)/2 + headerCount;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public int getViewTypeCount() {
		return 2;
	}
	
	public int getItemViewType(int position) {
		// Only row 0 can be the header, and only when the first item is flagged bannerHeader.
		if(position==0 && ((AppItem) items.get(0)).bannerHeader) {
			return TYPE_HEADER;
		} else {
			return TYPE_ITEM;
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		parentView = parent;
		int type = getItemViewType(position);

		if (convertView == null) {
			if(type==TYPE_HEADER) {
				LinearLayout mLinearLayout = new LinearLayout(context);
				mLinearLayout.addView(new BannerView(context));
				convertView = mLinearLayout;
			} else {
				
				LinearLayout mLinearLayout = new LinearLayout(context);
				convertView = mLinearLayout;
				
				LayoutParams lpFill = new AbsListView.LayoutParams(
						LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				
				// Both halves get width 0 and weight 1, so they split the row width equally.
				LinearLayout.LayoutParams lpWrap = new LinearLayout.LayoutParams(
						0,LayoutParams.WRAP_CONTENT);
				lpWrap.weight = 1;
				
				mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				mLinearLayout.setLayoutParams(lpFill);
				
				
				LinearLayout half1 = (LinearLayout)
						LayoutInflater.from(context).inflate(R.layout.listitem_block_half, null);
				LinearLayout half2 = (LinearLayout)
						LayoutInflater.from(context).inflate(R.layout.listitem_block_half, null);
				half1.setLayoutParams(lpWrap);
				half2.setLayoutParams(lpWrap);
				mLinearLayout.addView(half1);
				mLinearLayout.addView(half2);
				// The fixed ids 11 and 12 let getView find the two halves again when the row is
				// recycled.
				half1.setId(11);
				half2.setId(12);
				half1.findViewById(R.id.list_item_basic_layout).setOnClickListener(new TaskClickListener(this));
				half2.findViewById(R.id.list_item_basic_layout).setOnClickListener(new HalfBlockClickListener(this));
			}
		}
		
		if(items.size() != 0) {
			if(type==TYPE_HEADER) {
				bindHeader();
			} else {
				// This is the item index of the left half; with headerCount 0, row 2 shows items 4
				// and 5.
				int contentPosition = position*2 - headerCount;
	
				View view1 = convertView.findViewById(11);
				View view2 = convertView.findViewById(12);

				// A half whose tag already equals the wanted item index is not rebound, so a
				// repeated getView for the same row does not restart its image load.
				if(view1.getTag() == null || Integer.parseInt(view1.getTag().toString())!=contentPosition) {
					bindBlockItem(position, contentPosition, view1, parent);
				}
				// The right half is also rebound when hidden, because bindBlockItem hides it for
				// an index past the end without filling it.
				if(view2.getVisibility() != View.VISIBLE || view2.getTag() == null || Integer.parseInt(view2.getTag().toString())!=contentPosition+1) {
					bindBlockItem(position, contentPosition+1, view2, parent);
				}
	
				// The tags are written after binding, so the next call compares against what is
				// now shown.
				convertView.findViewById(11).setTag(Integer.valueOf(contentPosition));
				convertView.findViewById(12).setTag(Integer.valueOf(contentPosition+1));
			}
		}

		super.getView(position, convertView, parent);
		return convertView;
	}

	private void bindBlockItem(int position, int contentPosition, View view,
			ViewGroup parent) {
		if(null == view) return;

		// An index past the end, which happens with an odd item count, hides the half with
		// INVISIBLE. INVISIBLE still takes layout space, so the left half stays half width.
		if(contentPosition >= items.size()) {
			view.setVisibility(View.INVISIBLE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		
		AppItem li = (AppItem) items.get(contentPosition);
		// Only items with sortOrder 0 get their content set below.
		if(li.sortOrder != 0) return;

		li.position = contentPosition;
		
		ReSizeImageView image = (ReSizeImageView) view.findViewById(R.id.list_item_basic_avatar);
		
		TextView title = (TextView) view.findViewById(R.id.list_item_basic_title);
		TextView text = (TextView) view.findViewById(R.id.list_item_basic_text);

		title.setText(li.name);
		text.setText(li.introduction);

		// A non-zero updateTime shows the red marker pair. The click listeners zero updateTime, so
		// the next bind hides the marker.
		if(li.updateTime == 0) {
			view.findViewById(R.id.list_item_basic_red).setVisibility(View.GONE);
			view.findViewById(R.id.list_item_basic_red_text).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.list_item_basic_red).setVisibility(View.VISIBLE);
			view.findViewById(R.id.list_item_basic_red_text).setVisibility(View.VISIBLE);
		}

		// Item indexes 0 to 4 always show fixed drawables; only later items fetch a banner.
		if(li.position == 0) {
			image.setImageResource(R.drawable.fixed0);
		} else if(li.position == 1) {
			image.setImageResource(R.drawable.fixed1);
		} else if(li.position == 2) {
			image.setImageResource(R.drawable.icon_dandan);
		} else if(li.position == 3) {
			image.setImageResource(R.drawable.icon_buyhorse);
		} else if(li.position == 4) {
			image.setImageResource(R.drawable.icon_gameback);
		} else {
			// The placeholder is set first, so a recycled half doesn't keep an earlier banner
			// while loading. Example: appId "12" with banners[0] "a.png" loads apiBaseUrl +
			// "/images/tags/12/a.png".
			image.setImageResource(R.drawable.imgnotfound);
			if(null != li.banners && null != li.banners[0]) {
				ImageLoader.loadBitmap(
						ApiClient.apiBaseUrl + "/images/tags/" + li.appId + "/"+li.banners[0],
						new BlockImageCallback(this, image, li, position, parent));
			}
		}
	}
}
