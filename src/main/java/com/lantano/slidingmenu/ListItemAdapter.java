/*
 * Adapter that renders the owner fragment's menuItems array as a list of text rows, one row per
 * array entry, using the listitem_simple layout.
 */
package com.lantano.slidingmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.R;

final class ListItemAdapter extends BaseAdapter {
	
	final LeftMenuFragment owner;

	View customView = null;

    ListItemAdapter(LeftMenuFragment leftmenufragment)
    {
    	owner = leftmenufragment;
    }

    @Override
	public final int getCount()
    {
        return owner.menuItems.length;
    }

    @Override
	public final Object getItem(int i)
    {
        // No item object or id is provided; the row text is read straight from owner.menuItems in
        // getView.
        return null;
    }

    @Override
	public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
	public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A recycled row already has the layout and background, so only a new row is inflated; the
        // null parent means no list layout params are applied.
        if(view == null)
        {
            view = LayoutInflater.from(owner.context).inflate(R.layout.listitem_simple, null);
            view.setBackgroundResource(R.drawable.selector_likelist);
        }
        TextView textview = (TextView)view.findViewById(R.id.list_item_simple_text);
        ((ImageView)view.findViewById(R.id.list_item_simple_avatar)).setVisibility(View.GONE);
        // Style and color are set on every bind, so a recycled row looks the same as a new one.
        // The color is set after setTextAppearance because the appearance style may carry its own
        // text color.
        textview.setTextAppearance(owner.context, R.style.textView_size15_black);
        textview.setTextColor(owner.getResources().getColor(R.color._color_orange));
        textview.setText(owner.menuItems[i]);
        return view;
    }
}
